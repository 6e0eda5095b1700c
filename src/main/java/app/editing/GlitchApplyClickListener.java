/*
 * Opens the glitch filter activity's exit dialog when the attached view is clicked. Nothing else
 * happens in this listener.
 */
package app.editing;

import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;

public final class GlitchApplyClickListener implements View.OnClickListener {
    public final GlitchFilterActivity glitchActivity;

    public GlitchApplyClickListener(GlitchFilterActivity glitchFilterActivity) {
        this.glitchActivity = glitchFilterActivity;
    }

    @Override
    public final void onClick(View view) {
        this.glitchActivity.showExitDialog();
    }
}
