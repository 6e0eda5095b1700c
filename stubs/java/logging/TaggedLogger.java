/*
 * Stand-in for the premium-helper library's tagged logger (the library is not served): writes to
 * Logcat under its tag.
 */
package logging;

import android.util.Log;

public final class TaggedLogger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
