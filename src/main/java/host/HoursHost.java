package host;

import providers.StoreProvider;

/**
 * The store screen as its opening-hours tab sees it (the same accessor as StoreProvider).
 */
public interface HoursHost extends StoreProvider {
}
