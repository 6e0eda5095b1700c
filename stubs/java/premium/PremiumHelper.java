/*
 * Stand-in for the premium-helper library's entry point (the library is not served): the rate-us
 * result, analytics events to Logcat, and the flag that skips the next app-start action.
 */
package premium;

import android.os.Bundle;
import android.util.Log;

public final class PremiumHelper {
    public static final Companion Companion = new Companion();
    private static PremiumHelper instance;

    public final Preferences preferences = new Preferences();
    public final Analytics analytics = new Analytics();
    public boolean appStartIgnored;

    /** Set before the app hands off to another app, so coming back is not a new app start. */
    public void ignoreNextAppStart() {
        appStartIgnored = true;
    }

    public static final class Companion {
        public synchronized PremiumHelper getInstance() {
            if (instance == null) {
                instance = new PremiumHelper();
            }
            return instance;
        }
    }

    public static final class Preferences {
        public String rateUsResult;

        public void setRateUsResult(String result) {
            rateUsResult = result;
        }
    }

    public static final class Analytics {
        public void sendEvent(String name, Bundle... params) {
            Log.d("Analytics", name);
        }
    }
}
