/*
 * Stand-in for the premium-helper library's settings screen with the share-app entry (the
 * library is not served): a plain fragment whose context the share click uses.
 */
package settings;

import androidx.fragment.app.Fragment;

public class ShareAppFragment extends Fragment {
}
