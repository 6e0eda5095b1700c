/*
 * Stand-in for the premium-helper library's splash screen (the library is not served): after the
 * subclass has shown its layout, it opens the app's main activity and finishes. The app names its
 * main activity, by full class name, in the application meta-data "main_activity".
 */
package com.zipoapps.premiumhelper.ui.splash;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class PHSplashActivity extends AppCompatActivity {
    public static final String MAIN_ACTIVITY_KEY = "main_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted, so the subclass sets and shows its layout first.
        new Handler(Looper.getMainLooper()).post(this::openMainActivity);
    }

    private void openMainActivity() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            startActivity(new Intent().setClassName(this, info.metaData.getString(MAIN_ACTIVITY_KEY)));
            finish();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
