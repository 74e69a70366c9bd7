/*
 * Holds a single MapView for a screen and forwards lifecycle calls to it, each of which does
 * nothing while no map view exists. attachMapView builds the view on first use, or detaches an
 * existing view from its parent so it can be added somewhere else. releaseMapView keeps the view's
 * options, so the next attach rebuilds the map from them instead of from the options passed in.
 * Subclasses supply getView and onRequestComplete, while request failures and app events are
 * ignored unless overridden.
 */
package com.lanmetra.widgets.tcaMapView;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanmetra.thechurchapp.api.ApiRequestListener;
import com.lanmetra.thechurchapp.s_4SX3ZD.R;

import events.AppEvent;

public abstract class MapController implements ApiRequestListener {
    protected MapView mapView;
    /**
     * Set by releaseMapView; once non-null it overrides whatever options attachMapView receives.
     */
    protected MapViewOptions retainedOptions = null;
    protected Context context;

    public MapController(Context context){
        this.context = context;
    }

    public void initializeMapView(){
        final MapViewOptions mapViewOptions = new MapViewOptions();
        // Fixed starting coordinates, used only when no retained options exist.
        mapViewOptions.latitude = 40.5;
        mapViewOptions.longitude = -95.5;
        Log.d("TCAMapController", "initializeMapView with default params");
        attachMapView(mapViewOptions);
    }

    public void attachMapView(final MapViewOptions mapViewOptions) {
        MapViewOptions finalMapViewOptions = mapViewOptions;
        // Example: after releaseMapView has captured a view's options, attachMapView(defaults)
        // builds the new view from the retained options and ignores the defaults.
        if(retainedOptions != null){
            finalMapViewOptions = retainedOptions;
        }
        // When a view already exists the passed options are ignored entirely. Neither branch adds
        // the view to a parent; that is left to the caller or subclass.
        if(mapView == null){
            mapView = new MapView(context, finalMapViewOptions);
            mapView.setId(R.id.map);
        }else{
            final ViewGroup parent = (ViewGroup)mapView.getParent();
            if(parent != null){
                parent.removeView(mapView);
            }
        }
    }

    public void onCreate(final Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * keeps the current map options for the next map view and drops the map view
     */
    public void releaseMapView() {
        if (mapView != null) {
            // If the old view has no delegate this yields null, which clears retainedOptions so
            // the next attach uses the options passed to it.
            retainedOptions = mapView.getRetainedMapViewOptions();
        }
        // Cleared even when it was already null; in that case retainedOptions keeps its earlier
        // value.
        mapView = null;
    }

    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestFailed(){}

    public void setContext(Context context){
        this.context = context;
    }

    public void handleEvent(AppEvent event){}

    @Override
    public abstract void onRequestComplete();

    public abstract View getView();
}
