package app.editing;

import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

public final class AddSoundClickListener implements View.OnClickListener {
    public final EditingActivity activity;

    public AddSoundClickListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onClick(View view) {
        View addSoundButton = this.activity.findViewById(R.id.btn_add_sound);
        // 0 is View.VISIBLE and 8 is View.GONE, so the add button reappears and the sound info row
        // leaves the layout.
        addSoundButton.setVisibility(0);
        this.activity.findViewById(R.id.ly_sound_info).setVisibility(8);
    }
}
