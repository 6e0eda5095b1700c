/*
 * Stand-in for the premium-helper library's activity watcher (the library is not served): when
 * the watched activity is destroyed it stops watching and runs the callback.
 */
package com.zipoapps.premiumhelper.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityDestroyWatcher implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public final String activityName;
    public final Runnable callback;

    public ActivityDestroyWatcher(Activity activity, String activityName, Runnable callback) {
        this.activity = activity;
        this.activityName = activityName;
        this.callback = callback;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            callback.run();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
