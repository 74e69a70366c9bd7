// Stand-in for the Google Maps SDK (a renderer): a plain background with each marker's icon drawn above its
// point; a tap on an icon goes to the marker click listener. The map exists from onCreate on.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    private GoogleMap map;
    private OnMapReadyCallback pendingCallback;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFE4EBD9);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
        if (pendingCallback != null) getMapAsync(pendingCallback);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallback = map == null ? callback : null;
        if (map != null) post(() -> callback.onMapReady(map));
    }

    /**
     * These lifecycle calls do nothing here, whereas the SDK's view needs them forwarded to run.
     */
    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {}

    /** Draws each marker's icon on the canvas, if any; gives the topmost marker whose icon holds (x, y). */
    private Marker placeMarkers(float x, float y, Canvas canvas) {
        Marker hit = null;
        for (Marker marker : map.markers) {
            Bitmap icon = marker.getIconBitmap();
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            float left = point.x - icon.getWidth() / 2f;
            float top = point.y - icon.getHeight();
            if (canvas != null) canvas.drawBitmap(icon, left, top, null);
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= point.y) hit = marker;
        }
        return hit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map != null) placeMarkers(Float.NaN, Float.NaN, canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null || !isEnabled()) return false;
        Marker marker = placeMarkers(event.getX(), event.getY(), null);
        // The listener's return value is ignored here, whereas the SDK centres the camera and
        // opens the info window when it returns false; no drag or pinch moves the camera either.
        if (event.getAction() == MotionEvent.ACTION_UP && marker != null && map.markerClickListener != null) {
            map.markerClickListener.onMarkerClick(marker);
        }
        return true;
    }
}
