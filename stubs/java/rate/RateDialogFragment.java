/*
 * Stand-in for the premium-helper library's rate dialog (the library is not served): a plain
 * dialog fragment that keeps the chosen rating and whether the user rated.
 */
package rate;

import androidx.fragment.app.DialogFragment;

public class RateDialogFragment extends DialogFragment {
    public boolean rated;
    public int rating;

    public void onRateSelected(int rating, String source) {
        this.rating = rating;
    }
}
