/*
 * Cancels the dialog passed in when the attached view is clicked, which also triggers that
 * dialog's cancel listener, if any.
 */
package app.editing;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
