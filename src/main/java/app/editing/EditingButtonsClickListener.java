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
        // Hides the video-to-audio panel (8 is GONE) and shows the editing buttons again (0 is
        // VISIBLE).
        editingActivity.findViewById(R.id.ly_video_to_audio).setVisibility(8);
        editingActivity.findViewById(R.id.ly_editing_buttons).setVisibility(0);
    }
}
