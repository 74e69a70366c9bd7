// Stand-in for the Google Maps SDK (a renderer): a plain linear projection of the camera at its zoom.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng location) {
        double scale = pixelsPerDegree(camera.zoom);
        // The SDK spaces latitudes by Web Mercator, so points away from the equator land elsewhere
        // there.
        return new Point((int) Math.round(width / 2d + (location.longitude - camera.target.longitude) * scale),
                (int) Math.round(height / 2d - (location.latitude - camera.target.latitude) * scale));
    }
}
