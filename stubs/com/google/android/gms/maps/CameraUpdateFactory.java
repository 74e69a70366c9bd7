// Stand-in for the Google Maps SDK (a renderer).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng latLng) {
        return map -> new CameraPosition(latLng, map.getCameraPosition().zoom);
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return map -> {
            CameraPosition camera = map.getCameraPosition();
            double scale = Projection.pixelsPerDegree(camera.zoom);
            return new CameraPosition(new LatLng(camera.target.latitude - yPixel / scale,
                    camera.target.longitude + xPixel / scale), camera.zoom);
        };
    }

    /** Centres the bounds at the largest zoom at which they fit the map view less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return map -> {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            // The SDK throws if this is applied before the map has a size; here an empty view
            // counts as one pixel across.
            double scale = Math.min(Math.max(1, map.view.getWidth() - 2 * padding) / (ne.longitude - sw.longitude),
                    Math.max(1, map.view.getHeight() - 2 * padding) / (ne.latitude - sw.latitude));
            return new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
                    (float) (Math.log(scale * 360 / 256) / Math.log(2)));
        };
    }
}
