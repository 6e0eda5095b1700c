package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Explains why a denied permission is needed and offers the app's settings page, where it can be
 * granted by hand.
 */
public final class PermissionDialog {
    private PermissionDialog() {
    }

    /**
     * The positive button opens the app's details in the system settings; the negative one only
     * closes the dialog.
     */
    public static void showPermissionDialog(Activity activity, String title, String message, String positiveText, String negativeText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(negativeText, null)
                .show();
    }
}
