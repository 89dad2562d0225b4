package nk;

import javax.inject.Provider;

/**
 * Stands in for javax.inject.Provider under the minified name nk.a_2 (package nk = javax.inject). It
 * is that interface (get()).
 */
public interface a_2<T> extends Provider<T> {
}
