/*
 * Stand-in for the premium-helper library's hand-over callback (the library is not served): run
 * when the handed-over activity is gone, it ends the manager's wait.
 */
package premium;

public final class PremiumHelperCallback implements Runnable {
    public final PremiumManager manager;

    public PremiumHelperCallback(PremiumManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.state.waitingForResult = false;
    }
}
