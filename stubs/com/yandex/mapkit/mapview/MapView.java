package com.yandex.mapkit.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapWindow;

/**
 * Stand-in for Yandex MapKit's MapView (com.yandex.mapkit.mapview.MapView), which no registry here
 * serves. A plain View without tiles: it owns a stand-in Map (camera, map objects, listeners),
 * draws its polygons and placemarks on a plain background, and sends a tap (touch down and up) to
 * the Map at the touched point so the app's tap listeners run.
 */
public class MapView extends View {
    private final MapWindow mapWindow = MapWindow.create(this);
    private boolean started;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Map getMap() {
        return mapWindow.getMap();
    }

    public MapWindow getMapWindow() {
        return mapWindow;
    }

    /**
     * Only sets the flag read by isStarted, unlike MapKit's MapView, whose onStart and onStop
     * start and stop its map rendering.
     */
    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    /** Whether onStart was called more recently than onStop. */
    public boolean isStarted() {
        return started;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A flat colour fills the view where MapKit's MapView draws map tiles.
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        getMap().draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            getMap().tap(event.getX(), event.getY());
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
