/*
 * Receives int values through IntValueListener, logs each one, and shows it as decimal text in the
 * activity's angleText view.
 */
package app.editing;

import android.util.Log;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;

import widgets.IntValueListener;

public final class ProgressLabelListener implements IntValueListener {
    public final EditingActivity activity;

    public ProgressLabelListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void showValue(int value) {
        Log.d("mylog", "invoke: " + value);
        this.activity.angleText.setText(String.valueOf(value));
    }
}
