/*
 * Callback interface that is called with a platform Location each time the device reports one.
 */
package geolocation;

import android.location.Location;

/**
 * Told about each new location of the device.
 */
public interface LocationCallback {
    void onLocation(Location location);
}
