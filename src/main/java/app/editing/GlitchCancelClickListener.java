/*
 * Cancels the dialog given to it when clicked. This closes the dialog and fires any cancel
 * listener set on it.
 */
package app.editing;

import android.app.Dialog;
import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;

public final class GlitchCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public GlitchCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
