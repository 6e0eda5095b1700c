/*
 * Shows the home screen, whose buttons open the video list, saved projects and settings. Opening
 * the video list first needs a read permission, and which one depends on the SDK level. When that
 * permission is missing, the tapped view is stored in pendingPermissionView and the permission is
 * requested. If the user grants it, that view is clicked again, so its handler runs a second time
 * and now passes the check. If the user denies it, a dialog points the user to the system
 * settings.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import dialogs.PermissionDialog;

import helper.HelperRegistry;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.galrivik.videoeditor.videoeffects.videomaker.R;
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity;

import settings.SettingsConfig;

public class DashboardActivity extends AppCompatActivity {
    /**
     * Holds the last view passed to a navigation handler; it is only written in this class.
     */
    public View clickedView;
    /**
     * Holds the view whose click is waiting for a permission result; it is nulled after being
     * replayed so a later grant cannot replay it again.
     */
    public View pendingPermissionView;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) {
                            if (pendingPermissionView != null) {
                                // Replays the original tap so the same click handler runs again,
                                // this time with the permission already granted.
                                pendingPermissionView.performClick();
                                pendingPermissionView = null;
                            }
                        } else {
                            // The request was denied, so the user is sent toward the settings
                            // screen instead of retrying here.
                            PermissionDialog.showPermissionDialog(
                                    DashboardActivity.this,
                                    getString(R.string.permissions_required),
                                    getString(R.string.permission_settings_message),
                                    getString(R.string.go_to_settings),
                                    getString(R.string.cancel)
                            );
                        }
                    }
            );

    public DashboardActivity() {
        // The returned result itself is ignored; on Android 11 and later, all-files access is
        // checked again. On older versions the callback does nothing.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    if (pendingPermissionView != null) {
                        pendingPermissionView.performClick();
                        pendingPermissionView = null;
                    }
                } else {
                    PermissionDialog.showPermissionDialog(
                            DashboardActivity.this,
                            getString(R.string.permissions_required),
                            getString(R.string.permission_settings_message),
                            getString(R.string.go_to_settings),
                            getString(R.string.cancel)
                    );
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
    }

    /**
     * Takes a View and returns void, the shape layout onClick handlers use. For example, API 32
     * (S_V2) checks READ_EXTERNAL_STORAGE, while API 33 checks READ_MEDIA_VIDEO.
     */
    public void videoListActivity(View view) {
        String permission;
        clickedView = view;
        // Android 12L and below use the legacy storage permission
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(permission);
                // Setting this after launch is still in time because the permission callback runs
                // asynchronously, after this method returns.
                pendingPermissionView = view;
                return;
            }
            startActivity(new Intent(this, VideoListActivity.class));
            return;
        }
        permission = Manifest.permission.READ_MEDIA_VIDEO;
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(permission);
            pendingPermissionView = view;
            return;
        }
        startActivity(new Intent(this, VideoListActivity.class));
    }

    public void myProjectsActivity(View view) {
        clickedView = view;
        startActivity(new Intent(this, MyProjectsActivity.class));
    }

    public void openSettings(View view) {
        HelperRegistry.getShareHelper();
        // Only the two support emails and one true flag are set; every other option is null. The
        // config travels to the settings screen as intent extras.
        SettingsConfig settingsConfig = new SettingsConfig(getString(R.string.ph_support_email), getString(R.string.ph_support_email_vip),
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, true, null);
        Intent intent = new Intent(this, PHSettingsActivity.class);
        intent.putExtras(settingsConfig.toBundle());
        startActivity(intent);
    }
}
