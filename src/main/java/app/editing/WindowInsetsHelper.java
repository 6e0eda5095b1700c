/*
 * Clears only the light-navigation-bars flag on the given controller and leaves other appearance
 * bits unchanged.
 */
package app.editing;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void clearLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
