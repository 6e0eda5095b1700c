/*
 * Drives DashboardActivity under Robolectric by finding buttons by their visible text, clicking
 * them, and reading which Intent the shadow activity recorded. The permission tests act as the
 * system's request screen themselves. They check the request Intent's action and permission names,
 * optionally grant the permission on the application shadow, and deliver a result Intent carrying
 * the names and their grant codes. Dialog buttons are clicked on the latest AlertDialog, and
 * queued main-thread work is run before the following started Intent is read.
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.DashboardActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoListActivity;
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The dashboard's Videos button behind the media permission (sdk 35: READ_MEDIA_VIDEO) and its
 * Settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final String VIDEO = Manifest.permission.READ_MEDIA_VIDEO;
    /**
     * JUnit creates a new instance for each test method, so each test gets its own freshly set-up
     * dashboard with an empty queue of started activities.
     */
    private final DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

    /**
     * Clicks only the first view whose text contains the given string; FIND_VIEWS_WITH_TEXT
     * matches on containment, ignoring case. With no match, get(0) throws
     * IndexOutOfBoundsException and the test fails.
     */
    private void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        dashboard.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Each call consumes one recorded Intent and returns its class name. It returns null once
     * nothing more was started, which the denial test relies on.
     */
    private String next() {
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps Videos without the permission; the system's request screen answers as the user chose. */
    private void tapVideosAndAnswer(boolean grant) {
        tap("Videos");
        Intent request = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(new String[]{VIDEO}, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // The grant is applied to the application shadow before the result is delivered. Any
        // permission check the dashboard makes while handling the result therefore already sees
        // the same answer the result codes carry.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VIDEO);
        // Mirrors the request screen's reply: parallel arrays of names and PERMISSION_GRANTED or
        // PERMISSION_DENIED codes, one entry each here.
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{VIDEO})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void videosOpensTheListWithMediaAccess() {
        // With the permission held up front, the tap starts the list directly, and no request
        // Intent sits ahead of it in the queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VIDEO);
        tap("Videos");
        assertEquals(VideoListActivity.class.getName(), next());
    }

    @Test
    public void videosAsksForMediaAccessAndAGrantReplaysTheTap() {
        // The request Intent was already consumed inside the helper, so reading VideoListActivity
        // next shows that the grant alone opened the list, with no second tap.
        tapVideosAndAnswer(true);
        assertEquals(VideoListActivity.class.getName(), next());
    }

    @Test
    public void deniedMediaAccessExplainsAndOffersTheAppSettings() {
        tapVideosAndAnswer(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions required", shadowOf(dialog).getTitle().toString());
        assertEquals(dashboard.getString(R.string.permission_settings_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handling is let run before the started Intent is read.
        Media.idleMain();
        Intent settings = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package: URI for this app, so the system settings open on this app's own details page.
        assertEquals("package:" + dashboard.getPackageName(), settings.getDataString());

        // A second denial must show the dialog again. Its negative button closes it and starts
        // nothing, so next() is null.
        tapVideosAndAnswer(false);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Media.idleMain();
        assertFalse(dialog.isShowing());
        assertNull(next());
    }

    @Test
    public void settingsShowTheTwoSupportAddresses() {
        tap("Settings");
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PHSettingsActivity.class.getName(), intent.getComponent().getClassName());
        PHSettingsActivity settings = Robolectric.buildActivity(PHSettingsActivity.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(found, "support@galrivik.com", View.FIND_VIEWS_WITH_TEXT);
        // Exactly two views contain the support text; the second one is the labelled VIP line.
        assertEquals(2, found.size());
        assertEquals("VIP support: vip.support@galrivik.com", ((TextView) found.get(1)).getText().toString());
    }
}
