/*
 * Returns from the video-to-audio panel to the editing buttons on click, by hiding
 * ly_video_to_audio and showing ly_editing_buttons.
 */
package app.editing;

import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

public final class EditingButtonsClickListener implements View.OnClickListener {
    public final EditingActivity activity;

    public EditingButtonsClickListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onClick(View view) {
        EditingActivity editingActivity = this.activity;
        // GONE is used rather than INVISIBLE, so the hidden panel takes up no layout space.
        editingActivity.findViewById(R.id.ly_video_to_audio).setVisibility(View.GONE);
        editingActivity.findViewById(R.id.ly_editing_buttons).setVisibility(View.VISIBLE);
    }
}
