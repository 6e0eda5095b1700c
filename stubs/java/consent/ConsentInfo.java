/*
 * Stand-in for the consent library's consent information (the library is not served): only the
 * listener told when a consent info request fails.
 */
package consent;

public final class ConsentInfo {
    private ConsentInfo() {
    }

    public interface FailureListener {
        void onConsentInfoFailed(ConsentError error);
    }
}
