/*
 * Camera centre and pin drawable shared with a map delegate, which rewrites the centre.
 */
package com.lanmetra.widgets.tcaMapView;

import android.graphics.drawable.Drawable;

public class MapViewOptions {
    public double latitude;
    public double longitude;
    public Drawable pinDrawable;
}
