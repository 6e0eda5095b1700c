/*
 * Stand-in for the premium-helper library's consent manager (the library is not served): keeps
 * the latest consent data and whether an update is running.
 */
package privacy;

import consent.ConsentError;

public final class ConsentManager {
    public boolean isUpdating;
    public LogData consentData;

    public void updateConsentData(LogData data) {
        consentData = data;
    }

    /** Nothing in this app waits for the update to end. */
    public void onUpdateFinished() {
    }

    /** The state of one consent update. */
    public static final class LogData {
        public RequestError requestError;
    }

    public static final class RequestError {
        public final String message;
        public final ConsentError error;

        public RequestError(String message, ConsentError error) {
            this.message = message;
            this.error = error;
        }
    }
}
