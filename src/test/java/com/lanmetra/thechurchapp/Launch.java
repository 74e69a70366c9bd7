/*
 * Starts the app for tests: startApp registers the Google Play services package with Robolectric's
 * package manager, so MapUtils reports Google and the map is shown, builds MainActivity through
 * setup and idles the main looper so posted work has run before it returns.
 */
package com.lanmetra.thechurchapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.*;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

/** The app's start, not a test: MainActivity on a phone with Google Play services, pictured in target/launch.png. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static ActivityController<MainActivity> startApp() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        var app = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    @Test
    public void start() throws Exception {
        View window = startApp().get().getWindow().getDecorView();
        // Draws the laid-out decor view into a bitmap of its size and saves it as lossless PNG,
        // where the quality of 100 has no effect.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
