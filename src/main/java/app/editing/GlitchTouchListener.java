package app.editing;

import android.view.MotionEvent;
import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;

public final class GlitchTouchListener implements View.OnTouchListener {
    public final GlitchFilterActivity glitchActivity;
    public final int width;

    public GlitchTouchListener(GlitchFilterActivity glitchFilterActivity, int width) {
        this.glitchActivity = glitchFilterActivity;
        this.width = width;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GlitchFilterActivity glitchFilterActivity = this.glitchActivity;
        // Other actions are ignored, yet always consumed by returning true.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // Map the touch x position onto a 0..100 intensity
            int x = (int) motionEvent.getX();
            // Width 720 gives step 7, so x 700 maps to 100 and x 719 is held at 100, as is a drag
            // past either side; widths below 100 give step 0 and throw.
            int step = this.width / 100;
            GlitchFilterActivity.filterIntensitySeekBar.setMax(100);
            glitchFilterActivity.touchPosition = Math.max(0, Math.min(100, x / step));
            glitchFilterActivity.setFilterIntensity(glitchFilterActivity.touchPosition);
            GlitchFilterActivity.filterIntensitySeekBar.setProgress(glitchFilterActivity.touchPosition);
        }
        return true;
    }
}
