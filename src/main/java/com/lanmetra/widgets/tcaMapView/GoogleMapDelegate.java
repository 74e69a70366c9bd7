/*
 * Google Maps view behind the app's map widget, drawing one marker per location with one selected,
 * moving the camera and reporting taps. The map arrives asynchronously, so pins and bounds set
 * earlier wait in fields for onMapReady, and calls needing the map do nothing or return null until
 * then.
 */
package com.lanmetra.widgets.tcaMapView;

import android.content.Context;
import android.graphics.Point;
import android.util.StateSet;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanmetra.thechurchapp.handlers.location.Location;
import com.lanmetra.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapDelegate extends com.google.android.gms.maps.MapView
        implements MapView.MapDelegate, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private final MapViewOptions options;
    private final List<Marker> markers = new ArrayList<>();
    private GoogleMap map;
    private List<Location> locations;
    private LatLngBounds bounds;
    /**
     * -1 means no selection; positions index both locations and markers.
     */
    private int selectedPosition = -1;
    private MapView.OnSelectionChangedListener listener;

    public GoogleMapDelegate(Context context, MapViewOptions options) {
        super(context);
        this.options = options;
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMarkerClickListener(this);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(options.latitude, options.longitude)));
        placePins();
        // Bounds asked for before the map existed are applied now, after the pins, overriding that
        // centre.
        if (bounds != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        }
    }

    private void placePins() {
        if (map == null || locations == null) return;
        // Clearing first keeps markers in step with locations when pins are set again.
        map.clear();
        markers.clear();
        for (Location location : locations) {
            markers.add(map.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(pinIcon(markers.size() == selectedPosition))));
        }
    }

    private BitmapDescriptor pinIcon(boolean selected) {
        // The shared drawable's state picks the image, focused for selected, and stays set after
        // this call.
        options.pinDrawable.setState(selected ? new int[]{android.R.attr.state_focused} : StateSet.NOTHING);
        return BitmapDescriptorFactory.fromBitmap(
                BitmapUtils.Companion.drawableToBitmap(options.pinDrawable.getCurrent(), -1, -1, false));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // -1 for a marker not in the list, which selectPin treats as no selection and the listener
        // also receives.
        int position = markers.indexOf(marker);
        selectPin(position);
        if (listener != null) {
            listener.onSelectionChanged(position);
        }
        // True consumes the tap, so the map neither moves to the marker nor opens an info window.
        return true;
    }

    @Override
    public void selectPin(int position) {
        // Restores the old pin's normal icon first; showPin skips out-of-range positions such as
        // -1.
        showPin(selectedPosition, false);
        selectedPosition = position;
        showPin(position, true);
    }

    private void showPin(int position, boolean selected) {
        if (position >= 0 && position < markers.size()) {
            markers.get(position).setIcon(pinIcon(selected));
            invalidate();
        }
    }

    /** Moves the camera, not this view, by the given pixels. */
    @Override
    public void scrollBy(int dx, int dy) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.scrollBy(dx, dy));
        }
    }

    @Override
    public void zoomToBounds(double minLat, double minLong, double maxLat, double maxLong) {
        // Kept so onMapReady can apply it later; padding 0 puts the bounds at the view's edges.
        bounds = new LatLngBounds(new LatLng(minLat, minLong), new LatLng(maxLat, maxLong));
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        }
    }

    @Override
    public Point getPinPoint(int pinPosition) {
        if (map == null || pinPosition < 0 || pinPosition >= markers.size()) return null;
        return map.getProjection().toScreenLocation(markers.get(pinPosition).getPosition());
    }

    @Override
    public MapViewOptions getRetainedMapViewOptions() {
        // Copies the camera target into the shared options, so their holder keeps the current
        // centre; before the map is ready the old centre stays.
        if (map != null) {
            LatLng target = map.getCameraPosition().target;
            options.latitude = target.latitude;
            options.longitude = target.longitude;
        }
        return options;
    }

    @Override
    public void setLocationPins(List<Location> locations) {
        this.locations = locations;
        placePins();
    }

    @Override
    public void setOnSelectionChangedListener(MapView.OnSelectionChangedListener listener) {
        this.listener = listener;
    }
}
