/*
 * Picks Google maps when the package manager finds the Google Play services package installed, and
 * NONE when the lookup throws NameNotFoundException.
 */
package com.lanmetra.util;

import android.content.pm.PackageManager;

import com.lanmetra.thechurchapp.TheChurchApp;

public class MapUtils {
    public enum MapProvider { GOOGLE, NONE }

    public static MapProvider getMapProvider() {
        try {
            TheChurchApp.getInstance().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return MapProvider.GOOGLE;
        } catch (PackageManager.NameNotFoundException e) {
            return MapProvider.NONE;
        }
    }
}
