/*
 * On click, shows the add-sound button again and hides the sound info panel. The panel is set to
 * GONE, so it takes up no layout space.
 */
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
        this.activity.findViewById(R.id.btn_add_sound).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.ly_sound_info).setVisibility(View.GONE);
    }
}
