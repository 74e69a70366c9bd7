// Stand-in for the Google Maps SDK (a renderer).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Bitmap getIconBitmap() {
        // A marker made without an icon fails here, whereas the SDK shows its default pin.
        return icon.bitmap;
    }
}
