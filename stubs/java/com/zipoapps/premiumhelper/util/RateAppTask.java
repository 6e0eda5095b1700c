/*
 * Stand-in for the premium-helper library's positive-rating task (the library is not served):
 * opens the app's store page so the user can rate it.
 */
package com.zipoapps.premiumhelper.util;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

public final class RateAppTask implements Runnable {
    public final FragmentActivity activity;
    public final boolean relaunch;

    public RateAppTask(FragmentActivity activity, Object continuation, boolean relaunch) {
        this.activity = activity;
        this.relaunch = relaunch;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
