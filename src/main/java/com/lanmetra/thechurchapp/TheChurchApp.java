/*
 * Keeps a static reference to the application, set in onCreate, and tracks the resumed activity
 * through its own lifecycle callbacks, so other code can reach both without a context.
 */
package com.lanmetra.thechurchapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class TheChurchApp extends Application implements Application.ActivityLifecycleCallbacks {
    private static TheChurchApp instance;
    private Activity currentActivity;

    public static TheChurchApp getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        // Null between one activity's pause and the next one's resume, and throws
        // NullPointerException if called before onCreate.
        return instance.currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The check keeps a pause from clearing a different activity recorded after it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
