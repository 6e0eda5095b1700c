/*
 * Stand-in for the premium-helper library's rate-on-relaunch dialog (the library is not served):
 * a plain dialog fragment that keeps whether the user rated.
 */
package rate;

import androidx.fragment.app.DialogFragment;

public class RateRelaunchFragment extends DialogFragment {
    public boolean rated;
}
