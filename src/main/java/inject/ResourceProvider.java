/*
 * Exposes a value of type T alongside a LocationSource, each through its own getter.
 */
package inject;

import reactive.LocationSource;

public interface ResourceProvider<T> {
	T getValue();

	LocationSource getSource();

}
