package com.galrivik.videoeditor.videoeffects.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The exit screen, started directly: its rating and exit panels and the ad slot, whose load fails
 * in the ad stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private static ExitActivity open() {
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    private static int visibility(ExitActivity exit, int id) {
        return exit.findViewById(id).getVisibility();
    }

    @Test
    public void ratingPanelRatesOrGivesWayToTheExitPanel() {
        ExitActivity exit = open();
        Media.idleMain();
        // Once queued main-thread work has run, the ad placeholder is GONE.
        assertEquals(View.GONE, visibility(exit, R.id.rl_add_placeHolder));

        exit.findViewById(R.id.tv_submit_ratting).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URI is built from the running package name, so it points at this app's own store
        // page.
        assertEquals("market://details?id=" + exit.getPackageName(), store.getDataString());
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.tv_cancel_ratting).performClick();
        assertEquals(View.GONE, visibility(exit, R.id.ly_ratting));
        assertEquals(View.VISIBLE, visibility(exit, R.id.ly_exit));
        assertFalse(exit.isFinishing());
    }

    @Test
    public void exitPanelYesClosesTheAppAndNoGoesBack() {
        ExitActivity exit = open();
        // The exit panel's buttons are reached only after the rating panel is cancelled.
        exit.findViewById(R.id.tv_cancel_ratting).performClick();
        exit.findViewById(R.id.tv_yes).performClick();
        assertTrue(exit.isFinishing());

        // A new activity is built because the first one is already finishing.
        exit = open();
        exit.findViewById(R.id.tv_cancel_ratting).performClick();
        exit.findViewById(R.id.tv_no).performClick();
        assertTrue(exit.isFinishing());
    }
}
