package com.galrivik.videoeditor.videoeffects.videomaker;

import android.app.Application;

import com.galrivik.videoeditor.videoeffects.videomaker.ads.AdsPref;

/**
 * The application: the ad-id preferences need it before any screen reads them.
 */
public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdsPref.initPrefs(this);
    }
}
