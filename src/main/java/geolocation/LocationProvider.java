/*
 * Contract for the device location source: the last position as a PosLocation, a reset, starting
 * updates with optional permission and accuracy, and a b_2 that feeds a LocationCallback.
 */
package geolocation;

import android.app.Activity;

import com.mirotra.customer.core.common.misc.PosLocation;

import um.b_2;

/**
 * The device location service: profile.ProfileApiService.
 */
public interface LocationProvider {
    PosLocation getLastLocation();

    void reset();

    void startLocationUpdates(Activity activity, boolean requestPermission, boolean highAccuracy);

    b_2 observeLocation(Activity activity, LocationCallback callback);
}
