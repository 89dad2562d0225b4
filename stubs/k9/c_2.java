package k9;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import m9.h_2;
import m9.i_2;
import m9.m_2;
import m9.o_2;

/**
 * Stands in for com.google.android.gms.maps.GoogleMap (Play services Maps 19.0.0) under the
 * minified name k9.c_2. It holds the real map and hands each member on under the real name noted
 * beside it. Markers come back as m9.h_2; the camera position, projection and UI settings come back
 * as the small holders below, which answer to the minified members the code calls on them.
 */
public class c_2 {

    private final GoogleMap map;

    c_2(GoogleMap map) {
        this.map = map;
    }

    /** addMarker */
    public h_2 a(i_2 options) {
        Marker marker = map.addMarker(options);
        return marker != null ? new h_2(marker) : null;
    }

    /** addPolygon */
    public void b(m_2 options) {
        map.addPolygon(options.options);
    }

    /** animateCamera */
    public void c(a_2 update) {
        map.animateCamera(update.update);
    }

    /** getCameraPosition */
    public CameraPosition f() {
        return new CameraPosition(map.getCameraPosition());
    }

    /** getProjection */
    public Projection g() {
        return new Projection(map.getProjection());
    }

    /** getUiSettings */
    public UiSettings h() {
        return new UiSettings(map.getUiSettings());
    }

    /** moveCamera */
    public void i(a_2 update) {
        map.moveCamera(update.update);
    }

    /** setInfoWindowAdapter */
    public void m(b_2 adapter) {
        map.setInfoWindowAdapter(adapter);
    }

    /** setMyLocationEnabled (the callers check the location permission first) */
    @SuppressWarnings("MissingPermission")
    public void t(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    /** setOnCameraIdleListener */
    public void u(GoogleMap.OnCameraIdleListener listener) {
        map.setOnCameraIdleListener(listener);
    }

    /** setOnCameraMoveStartedListener */
    public void x(GoogleMap.OnCameraMoveStartedListener listener) {
        map.setOnCameraMoveStartedListener(listener);
    }

    /** setOnInfoWindowClickListener; the listener gets the marker as an m9.h_2 */
    public void B(InfoWindowClickListener listener) {
        map.setOnInfoWindowClickListener(marker -> listener.onInfoWindowClick(new h_2(marker)));
    }

    /** setOnMapClickListener */
    public void E(GoogleMap.OnMapClickListener listener) {
        map.setOnMapClickListener(listener);
    }

    /** setOnMapLoadedCallback */
    public void F(GoogleMap.OnMapLoadedCallback callback) {
        map.setOnMapLoadedCallback(callback);
    }

    /**
     * Stands in for GoogleMap.InfoWindowAdapter under the minified name c_2.b_2: a is
     * getInfoContents, b is getInfoWindow, each given the marker as an m9.h_2.
     */
    public interface b_2 extends GoogleMap.InfoWindowAdapter {

        View a(h_2 marker);

        View b(h_2 marker);

        @Override
        default View getInfoContents(Marker marker) {
            return a(new h_2(marker));
        }

        @Override
        default View getInfoWindow(Marker marker) {
            return b(new h_2(marker));
        }
    }

    /** GoogleMap.OnInfoWindowClickListener, given the marker as an m9.h_2. */
    public interface InfoWindowClickListener {

        void onInfoWindowClick(h_2 marker);
    }

    /** Holds the real CameraPosition; b is its zoom. */
    public static final class CameraPosition {

        public final float b;

        CameraPosition(com.google.android.gms.maps.model.CameraPosition position) {
            this.b = position.zoom;
        }
    }

    /** Holds the real Projection; a() is getVisibleRegion(), as an m9.o_2. */
    public static final class Projection {

        private final com.google.android.gms.maps.Projection projection;

        Projection(com.google.android.gms.maps.Projection projection) {
            this.projection = projection;
        }

        /** getVisibleRegion */
        public o_2 a() {
            return new o_2(projection.getVisibleRegion());
        }
    }

    /** Holds the real UiSettings; d is setMyLocationButtonEnabled, i is setZoomControlsEnabled. */
    public static final class UiSettings {

        private final com.google.android.gms.maps.UiSettings settings;

        UiSettings(com.google.android.gms.maps.UiSettings settings) {
            this.settings = settings;
        }

        /** setMyLocationButtonEnabled */
        public void d(boolean enabled) {
            settings.setMyLocationButtonEnabled(enabled);
        }

        /** setZoomControlsEnabled */
        public void i(boolean enabled) {
            settings.setZoomControlsEnabled(enabled);
        }
    }
}
