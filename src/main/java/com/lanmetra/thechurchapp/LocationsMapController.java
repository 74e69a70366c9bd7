/*
 * Puts a fixed list of locations on the map: getView builds the map view on first use and gives it
 * the pins, and onRequestComplete makes sure the view exists, sets the pins again and frames them
 * all.
 */
package com.lanmetra.thechurchapp;

import android.content.Context;
import android.view.View;

import com.lanmetra.thechurchapp.handlers.location.Location;
import com.lanmetra.widgets.tcaMapView.MapController;

import java.util.List;

public class LocationsMapController extends MapController {
    private final List<Location> locations;

    public LocationsMapController(Context context, List<Location> locations) {
        super(context);
        this.locations = locations;
    }

    @Override
    public void onRequestComplete() {
        getView();
        mapView.setLocationPins(locations);
        mapView.fitBounds();
    }

    @Override
    public View getView() {
        if (mapView == null) {
            initializeMapView();
            mapView.setLocationPins(locations);
        }
        return mapView;
    }
}
