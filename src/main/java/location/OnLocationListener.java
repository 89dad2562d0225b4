/*
 * Single-method callback that is handed the device's platform Location when it becomes available.
 */
package location;

import android.location.Location;

/** Told the device's location once it is known. */
public interface OnLocationListener {
    void onLocation(Location location);
}
