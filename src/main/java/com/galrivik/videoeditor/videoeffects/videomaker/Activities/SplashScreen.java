/*
 * Shows the splash layout on top of the library's splash activity, which handles whatever the base
 * class does during startup.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.os.Bundle;

import com.galrivik.videoeditor.videoeffects.videomaker.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

public final class SplashScreen extends PHSplashActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
    }
}
