package app.editing;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

/**
 * Swaps the main editing buttons for the slow-motion panel. The two layouts are shown one at a
 * time.
 */
public final class SlowMotionClickListener implements View.OnClickListener {
    public final EditingActivity activity;

    public SlowMotionClickListener(EditingActivity editingVideo) {
        this.activity = editingVideo;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity slowMotionUI = this.activity;
        slowMotionUI.findViewById(R.id.ly_slow_motion).setVisibility(View.VISIBLE);
        slowMotionUI.findViewById(R.id.ly_editing_buttons).setVisibility(View.GONE);
    }
}
