/*
 * Stand-in for the premium-helper library's manager (the library is not served): it only keeps
 * the state that the app sets while an activity that it handed over is still open.
 */
package premium;

public final class PremiumManager {
    public static final Companion Companion = new Companion();
    private static PremiumManager instance;

    public final State state = new State();

    public static final class State {
        public boolean waitingForResult;
    }

    public static final class Companion {
        public synchronized PremiumManager getInstance() {
            if (instance == null) {
                instance = new PremiumManager();
            }
            return instance;
        }
    }
}
