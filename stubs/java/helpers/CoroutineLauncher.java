/*
 * Stand-in for the premium-helper library's launch helper (the library is not served): runs the
 * block later on the main thread unless its lifecycle has ended. The context and the default-argument mask are
 * those of the library's call and change nothing.
 */
package helpers;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static void launch(Lifecycle scope, Object context, Runnable block, int defaultMask) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scope.getCurrentState() != Lifecycle.State.DESTROYED) {
                block.run();
            }
        });
    }
}
