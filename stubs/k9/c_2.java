package k9;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import m9.h_2;
import m9.i_2;
import m9.m_2;
import m9.o_2;

/**
 * Stands in for com.google.android.gms.maps.GoogleMap (Play services Maps 19.0.0) under the minified
 * name k9.c_2; the real map draws through Google Play services, which the JVM host has not got. A
 * plain map without tiles: it keeps the camera, markers, polygons and listeners, projects with Web
 * Mercator (256 px tiles times the screen density, no rotation or tilt) onto its view, draws the
 * polygons and markers, and passes taps on to the app: a tap on a marker opens its info window, a
 * tap on the open window's marker goes to the info window listener, any other tap to the map click
 * listener. Camera updates take effect at once; the move and idle listeners, like the real ones,
 * hear of them later on the main thread.
 */
public class c_2 {

    public final View view;
    private final List<h_2> markers = new ArrayList<>();
    private final List<m_2> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private b_2 infoWindowAdapter;
    private h_2 infoWindowMarker;
    private boolean myLocationEnabled;
    private GoogleMap.OnCameraIdleListener idleListener;
    private GoogleMap.OnCameraMoveStartedListener moveStartedListener;
    private InfoWindowClickListener infoWindowClickListener;
    private GoogleMap.OnMapClickListener mapClickListener;
    private GoogleMap.OnMapLoadedCallback loadedCallback;

    c_2(Context context) {
        view = new MapView(context);
    }

    /** addMarker */
    public h_2 a(i_2 options) {
        h_2 marker = new h_2(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** addPolygon */
    public void b(m_2 options) {
        polygons.add(options);
        view.invalidate();
    }

    /** animateCamera */
    public void c(a_2 update) {
        // Jumps at once, with no animation or duration, where the real animateCamera moves the
        // camera over time.
        i(update);
    }

    /** getCameraPosition */
    public CameraPosition f() {
        // Only the zoom is carried; the real CameraPosition also gives target, tilt and bearing.
        return new CameraPosition(zoom);
    }

    /** getProjection */
    public Projection g() {
        return new Projection(this);
    }

    /** getUiSettings */
    public UiSettings h() {
        return uiSettings;
    }

    /** moveCamera */
    public void i(a_2 update) {
        // Before layout the screen's size is used (see width()), where the real newLatLngBounds
        // with padding throws on a map that has no size yet.
        if (update.bounds != null) {
            LatLngBounds bounds = update.bounds;
            target = bounds.getCenter();
            double dx = Math.abs(worldX(bounds.northeast) - worldX(bounds.southwest)) * tileSize();
            double dy = Math.abs(worldY(bounds.northeast) - worldY(bounds.southwest)) * tileSize();
            double scale = Math.min(dx > 0 ? (width() - 2 * update.padding) / dx : Double.MAX_VALUE,
                    dy > 0 ? (height() - 2 * update.padding) / dy : Double.MAX_VALUE);
            if (scale != Double.MAX_VALUE && scale > 0) {
                zoom = (float) Math.max(2, Math.min(21, Math.log(scale) / Math.log(2)));
            }
        } else {
            target = update.target;
            zoom = update.zoom;
        }
        view.invalidate();
        view.post(this::cameraMoved);
    }

    private void cameraMoved() {
        // Move-started comes after the camera has already changed, in the same run as idle, with
        // no onCameraMove between; the real map reports the start first.
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    /** setInfoWindowAdapter */
    public void m(b_2 adapter) {
        infoWindowAdapter = adapter;
    }

    /** setMyLocationEnabled (the callers check the location permission first) */
    public void t(boolean enabled) {
        // Only records the flag: no permission check and no location dot, where the real call
        // throws without the location permission.
        myLocationEnabled = enabled;
    }

    /** setOnCameraIdleListener */
    public void u(GoogleMap.OnCameraIdleListener listener) {
        idleListener = listener;
    }

    /** setOnCameraMoveStartedListener */
    public void x(GoogleMap.OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    /** setOnInfoWindowClickListener */
    public void B(InfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** setOnMapClickListener */
    public void E(GoogleMap.OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** setOnMapLoadedCallback: the stand-in has nothing to load, so the callback runs next on the main thread. */
    public void F(GoogleMap.OnMapLoadedCallback callback) {
        loadedCallback = callback;
        view.post(() -> {
            GoogleMap.OnMapLoadedCallback loaded = loadedCallback;
            loadedCallback = null;
            if (loaded != null) {
                loaded.onMapLoaded();
            }
        });
    }

    /** Stand-in only: whether the my-location layer was turned on. */
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Stand-in only: the markers on the map. */
    public List<h_2> markers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in only: the camera's target. */
    public LatLng target() {
        return target;
    }

    /** Stand-in only: a tap at the view's x/y, as the map's view gets it from a touch. */
    public void tap(float x, float y) {
        for (h_2 marker : markers) {
            float[] p = toScreen(marker.a());
            // A marker tap does not move the camera to the marker as the real map does by default,
            // and no marker click listener is offered.
            if (Math.hypot(p[0] - x, p[1] - y) < 24 * view.getResources().getDisplayMetrics().density) {
                if (marker == infoWindowMarker && infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
                infoWindowMarker = marker;
                view.invalidate();
                return;
            }
        }
        infoWindowMarker = null;
        view.invalidate();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** Stand-in only: takes the marker off the map, as its remove() asks. */
    public void removeMarker(h_2 marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
        }
        view.invalidate();
    }

    private void render(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (m_2 polygon : polygons) {
            Path path = new Path();
            // Polygon holes are not drawn, unlike the real map.
            for (LatLng point : polygon.options.getPoints()) {
                float[] p = toScreen(point);
                if (path.isEmpty()) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.options.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(polygon.options.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        float size = 32 * view.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (h_2 marker : markers) {
            float[] p = toScreen(marker.a());
            Bitmap icon = marker.icon() != null ? ObjectWrapper.unwrap(marker.icon().zza()) : null;
            if (icon != null) {
                // The icon is squeezed into a 32 dp square with its bottom centre on the point;
                // the real map draws it at its own size.
                canvas.drawBitmap(icon, null, new RectF(p[0] - size / 2, p[1] - size, p[0] + size / 2, p[1]), paint);
            } else {
                canvas.drawCircle(p[0], p[1] - size / 2, size / 4, paint);
            }
        }
        // With no adapter no window is drawn, where the real map shows a default one with the
        // marker's title and snippet.
        View window = infoWindowMarker != null && infoWindowAdapter != null ? infoWindowView(infoWindowMarker) : null;
        if (window != null) {
            window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            float[] p = toScreen(infoWindowMarker.a());
            canvas.save();
            canvas.translate(p[0] - window.getMeasuredWidth() / 2f, p[1] - size - window.getMeasuredHeight());
            window.draw(canvas);
            canvas.restore();
        }
    }

    private View infoWindowView(h_2 marker) {
        View window = infoWindowAdapter.b(marker);
        return window != null ? window : infoWindowAdapter.a(marker);
    }

    float[] toScreen(LatLng point) {
        double scale = tileSize() * Math.pow(2, zoom);
        return new float[]{
                (float) ((worldX(point) - worldX(target)) * scale + width() / 2),
                (float) ((worldY(point) - worldY(target)) * scale + height() / 2)};
    }

    LatLng fromScreen(float x, float y) {
        double scale = tileSize() * Math.pow(2, zoom);
        double wx = worldX(target) + (x - width() / 2) / scale;
        double wy = worldY(target) + (y - height() / 2) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360.0 - 180.0);
    }

    private static double worldX(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    private static double worldY(LatLng p) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    private double tileSize() {
        return 256.0 * view.getResources().getDisplayMetrics().density;
    }

    /** The view's size, or the screen's before the view is laid out. */
    private float width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private float height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    /** The map's view: draws the map and sends a touch's tap (down and up) to it. */
    private final class MapView extends View {

        MapView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            render(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only taps are handled: drags and pinches neither pan nor zoom, unlike the real map.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                tap(event.getX(), event.getY());
            }
            return event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP
                    || super.onTouchEvent(event);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }

    /** Stands in for GoogleMap.InfoWindowAdapter under the minified name c_2.b_2: a is getInfoContents, b is getInfoWindow. */
    public interface b_2 {

        View a(h_2 marker);

        View b(h_2 marker);
    }

    /** GoogleMap.OnInfoWindowClickListener, given the marker as an m9.h_2. */
    public interface InfoWindowClickListener {

        void onInfoWindowClick(h_2 marker);
    }

    /** The camera position; b is its zoom. */
    public static final class CameraPosition {

        public final float b;

        CameraPosition(float zoom) {
            this.b = zoom;
        }
    }

    /** The projection; a() is getVisibleRegion(), as an m9.o_2. */
    public static final class Projection {

        private final c_2 map;

        Projection(c_2 map) {
            this.map = map;
        }

        /** getVisibleRegion */
        public o_2 a() {
            float w = map.width();
            float h = map.height();
            LatLng nearLeft = map.fromScreen(0, h);
            LatLng nearRight = map.fromScreen(w, h);
            LatLng farLeft = map.fromScreen(0, 0);
            LatLng farRight = map.fromScreen(w, 0);
            return new o_2(new com.google.android.gms.maps.model.VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                    new LatLngBounds(nearLeft, farRight)));
        }
    }

    /** The UI settings; d is setMyLocationButtonEnabled, i is setZoomControlsEnabled. */
    public static final class UiSettings {

        /**
         * These only record the setting; no button or zoom controls are drawn.
         */
        public boolean myLocationButtonEnabled;
        public boolean zoomControlsEnabled;

        /** setMyLocationButtonEnabled */
        public void d(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }

        /** setZoomControlsEnabled */
        public void i(boolean enabled) {
            zoomControlsEnabled = enabled;
        }
    }
}
