/*
 * Applies the glitch filter intensity from a seek bar while the user drags it. The two tracking
 * callbacks are left empty.
 */
package app.editing;

import android.widget.SeekBar;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;

public final class GlitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final GlitchFilterActivity activity;

    public GlitchSeekBarListener(GlitchFilterActivity glitchFilterActivity) {
        this.activity = glitchFilterActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code, such as setProgress calls, report fromUser as false and are not
        // applied again here.
        if (fromUser) {
            this.activity.setFilterIntensity(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
