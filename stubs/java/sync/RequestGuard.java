/*
 * Stand-in for the premium-helper library's request guard (the library is not served): only the
 * action that it runs.
 */
package sync;

public final class RequestGuard {
    private RequestGuard() {
    }

    public interface Action {
        Object requestAd();
    }
}
