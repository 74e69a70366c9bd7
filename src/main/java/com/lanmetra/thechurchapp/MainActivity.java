/*
 * Shows the locations map and links a Cast media queue to the app's cast sessions. The map
 * controller survives configuration changes as the retained non-configuration instance, so a
 * recreated activity rebinds it instead of rebuilding it, and every lifecycle call is forwarded to
 * it. The session listener stays registered from onCreate to onDestroy.
 */
package com.lanmetra.thechurchapp;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.cast.framework.CastSession;
import com.lanmetra.thechurchapp.handlers.location.Location;
import com.lanmetra.thechurchapp.s_4SX3ZD.R;

import java.util.ArrayList;
import java.util.List;

import cast.CastManager;
import cast.CastMediaController;
import cast.CastSessionCallback;

public class MainActivity extends Activity {
    LocationsMapController mapController;
    CastSessionCallback castSessionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only when the activity is recreated after a configuration change, holding what
        // onRetainNonConfigurationInstance returned.
        mapController = (LocationsMapController) getLastNonConfigurationInstance();
        boolean reused = mapController != null;
        if (reused) {
            mapController.setContext(this);
        } else {
            mapController = new LocationsMapController(this, readLocations());
        }
        setContentView(mapController.getView());
        mapController.onCreate(savedInstanceState);
        // Only a new controller frames its pins; a reused one keeps the camera it had.
        if (!reused) {
            mapController.onRequestComplete();
        }

        castSessionCallback = new CastSessionCallback(
                new CastMediaController(getResources().getStringArray(R.array.media_queue)));
        CastManager.getCastContext().getSessionManager().addSessionManagerListener(castSessionCallback, CastSession.class);
    }

    private List<Location> readLocations() {
        List<Location> locations = new ArrayList<>();
        for (String location : getResources().getStringArray(R.array.locations)) {
            // Each entry reads "latitude,longitude", e.g. "39.7,-105.0" gives Location(39.7,
            // -105.0); an entry without a comma throws ArrayIndexOutOfBoundsException.
            String[] latLong = location.split(",");
            locations.add(new Location(Double.parseDouble(latLong[0]), Double.parseDouble(latLong[1])));
        }
        return locations;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return mapController;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapController.onResume();
    }

    @Override
    protected void onPause() {
        mapController.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapController.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapController.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Removed first so session events no longer reach this activity's controller once it is
        // gone.
        CastManager.getCastContext().getSessionManager().removeSessionManagerListener(castSessionCallback, CastSession.class);
        mapController.onDestroy();
        mapController.releaseMapView();
        super.onDestroy();
    }
}
