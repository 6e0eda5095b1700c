package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import t6.k_2;

/**
 * Same first-frame setup as the trimmer variant, but it attaches SoundSeekBarListener. It does
 * nothing once trimmerSeekBar exists.
 */
public final class SoundFirstFrameListener implements k_2 {
    public final EditingActivity activity;

    @Override
    public final void onRenderedFirstFrame() {
        if (activity.trimmerSeekBar == null) {
            activity.trimmerSeekBar = activity.findViewById(R.id.seekBar_trimmer);
            activity.trimmerSeekBar.setMax((int) activity.videoDurationMs / 1000);
            activity.trimmerSeekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this));
            activity.startProgressUpdates();
        }
    }

    public SoundFirstFrameListener(EditingActivity activity) {
        this.activity = activity;
    }
}
