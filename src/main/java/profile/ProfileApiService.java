/*
 * Wraps Android's LocationManager behind LocationProvider. startLocationUpdates registers one
 * listener on the main looper, and onLocation pushes each fix into lastLocation and a
 * BehaviorSubject. The subject replays its newest value to each new subscriber. The observable
 * methods start updates when subscribed and relay the subject's values. reset unregisters the
 * listener and clears lastLocation, so the next start registers afresh. Start and reset are
 * synchronized, and lastLocation is volatile for readers outside that lock.
 */
package profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirotra.customer.core.common.misc.PosLocation;

import geolocation.LocationCallback;
import geolocation.LocationProvider;
import rx.subjects.BehaviorSubject;
import um.b_2;

/**
 * Despite its name, the device location service: it asks Android's LocationManager for updates,
 * remembers the last location and passes new ones to observers. Sign-out resets it.
 */
public class ProfileApiService implements LocationProvider {

    /**
     * The request code handed to the permission dialog, which returns with the activity's
     * permission result.
     */
    private static final int REQUEST_LOCATION = 2003;
    /**
     * Passed to requestLocationUpdates as the minimum time (10 s) and, below, the minimum distance
     * (50 m) between updates.
     */
    private static final long MIN_TIME_MS = 10_000L;
    private static final float MIN_DISTANCE_M = 50f;

    private final BehaviorSubject<PosLocation> locations = BehaviorSubject.create();
    /**
     * Volatile because getLastLocation reads it without the lock, while fixes are written from the
     * main looper.
     */
    private volatile PosLocation lastLocation;
    private LocationManager locationManager;
    private LocationListener listener;

    @Override
    public PosLocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public synchronized void reset() {
        // Only a registered listener is removed. locationManager is kept, and the subject still
        // holds its last value for new subscribers.
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        // Clearing listener lets the next startLocationUpdates register again.
        listener = null;
        lastLocation = null;
    }

    private static boolean hasPermission(Context context) {
        // Either the fine or the coarse permission is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void onLocation(Location location) {
        // Null fixes, such as a missing last known location, are dropped.
        if (location != null) {
            lastLocation = new PosLocation(location.getLatitude(), location.getLongitude());
            locations.onNext(lastLocation);
        }
    }

    /**
     * Without the location permission nothing starts; with requestPermission it is asked for, and
     * the screen calls again once it is granted.
     */
    @Override
    @SuppressLint("MissingPermission")
    public synchronized void startLocationUpdates(Activity activity, boolean requestPermission, boolean highAccuracy) {
        if (activity == null) {
            return;
        }
        if (!hasPermission(activity)) {
            if (requestPermission) {
                // requestPermissions only shows the dialog; this call still returns without
                // starting anything.
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            }
            return;
        }
        // Taken from the application context, so the manager doesn't keep the activity.
        locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        // GPS is used only when high accuracy is asked for and GPS is on; otherwise the network
        // provider is used, and it must itself be enabled or nothing starts.
        String provider = highAccuracy && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            return;
        }
        // The last known fix is delivered on every call, even when a listener already exists.
        onLocation(locationManager.getLastKnownLocation(provider));
        // A listener is registered only once; a later call with another provider doesn't change it
        // until reset.
        if (listener == null) {
            listener = this::onLocation;
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
        }
    }

    /**
     * Starts updates without asking for the permission; each location, the last known one first,
     * goes to the callback and to the subscriber.
     */
    @Override
    public b_2 observeLocation(Activity activity, LocationCallback callback) {
        // The body runs once per subscriber: it starts updates and adds its subject subscription
        // to the subscriber, so that subscription ends with it.
        return b_2.b(subscriber -> {
            startLocationUpdates(activity, false, true);
            subscriber.add(locations.subscribe(location -> {
                if (callback != null) {
                    // For each value, the callback gets an Android Location converted from
                    // PosLocation before the subscriber receives the value.
                    callback.onLocation(location.toLocation());
                }
                subscriber.onNext(location);
            }, subscriber::onError));
        });
    }

    /**
     * The device's locations turned into the caller's type; like observeLocation, updates start
     * without asking for the permission once it is subscribed.
     */
    public b_2 createLocationSource(Activity activity, rx.functions.Func1<Location, PosLocation> mapper) {
        return b_2.b(subscriber -> {
            startLocationUpdates(activity, false, true);
            // Each PosLocation is turned back into a Location and then passed through mapper;
            // errors from the subject pass to the subscriber.
            subscriber.add(locations.subscribe(location -> subscriber.onNext(mapper.call(location.toLocation())), subscriber::onError));
        });
    }

    /** observeLocation under the name the home and address screens use. */
    public b_2 requestLocation(Activity activity, LocationCallback callback) {
        return observeLocation(activity, callback);
    }
}
