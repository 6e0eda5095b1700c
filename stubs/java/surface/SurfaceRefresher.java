/*
 * Stand-in for the renderer library's surface refresh task (the library is not served): posted
 * when the fitted aspect ratio changed, it lays the view out again.
 */
package surface;

import android.view.View;

public final class SurfaceRefresher implements Runnable {
    public final View view;
    public final int mode;

    public SurfaceRefresher(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
