/*
 * Calls the activity's back-press handling with exitDialogDisabled set to true first. That
 * handling therefore already sees the flag as true.
 */
package app.editing;

import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final EditingActivity activity;

    public BackPressClickListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onClick(View view) {
        EditingActivity editingActivity = this.activity;
        // The flag is set to true here and never reset in this listener.
        editingActivity.exitDialogDisabled = true;
        editingActivity.onBackPressed();
    }
}
