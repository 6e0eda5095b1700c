/*
 * Stand-in for the crash-report library's log (Crashlytics is not served): each message goes to
 * Logcat.
 */
package crash;

import android.util.Log;

public final class CrashLog {
    private static final CrashLog INSTANCE = new CrashLog();

    private CrashLog() {
    }

    public static CrashLog getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("CrashLog", message);
    }
}
