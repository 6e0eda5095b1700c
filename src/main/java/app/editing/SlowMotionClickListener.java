/*
 * Click listener that opens the slow-motion panel on the editing screen and hides the editing
 * buttons row, so only one of the two shows at a time.
 */
package app.editing;

import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

public final class SlowMotionClickListener implements View.OnClickListener {
    public final EditingActivity activity;

    public SlowMotionClickListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.findViewById(R.id.ly_slow_motion).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.ly_editing_buttons).setVisibility(View.GONE);
    }
}
