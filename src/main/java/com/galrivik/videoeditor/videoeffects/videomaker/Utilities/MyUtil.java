package com.galrivik.videoeditor.videoeffects.videomaker.Utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Small helpers shared by the screens.
 */
public final class MyUtil {
    private MyUtil() {
    }

    /**
     * Opens this app's page in the store so the user can rate it. The calling screen stays open
     * underneath.
     */
    public static void navToRateUs(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
