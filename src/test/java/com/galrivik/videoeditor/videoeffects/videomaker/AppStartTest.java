/*
 * Checks the launch path under Robolectric. SplashScreen is built and set up, and queued
 * main-thread work is run so the Intent it starts can be read. That Intent must name
 * DashboardActivity. The same Intent then builds the dashboard, whose visible texts are printed to
 * standard output rather than asserted.
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.DashboardActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher (SplashScreen) opens the dashboard, which is then shown and printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensDashboard() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash's next started activity is read only after queued main-thread work runs;
        // without it the Intent could still be missing and getComponent would throw.
        Media.idleMain();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        StringBuilder screen = new StringBuilder("Dashboard shows:");
        print(dashboard.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE returns before its children are
     * visited, so a hidden parent drops its whole subtree. A TextView with non-empty text adds one
     * line, marked [button] when it has a click listener.
     */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.hasOnClickListeners() ? "\n  [button] " : "\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
