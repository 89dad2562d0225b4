package geolocation;

import com.mirotra.customer.core.common.misc.PosLocation;

/**
 * Told about each new location of the device.
 */
public interface LocationCallback {
    void onLocation(PosLocation location);
}
