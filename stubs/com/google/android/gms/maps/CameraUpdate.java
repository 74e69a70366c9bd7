// Stand-in for the Google Maps SDK (a renderer).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

/**
 * Unlike the SDK's opaque final class, this is a function from the map to its new camera.
 */
public interface CameraUpdate extends Function<GoogleMap, CameraPosition> {
}
