/*
 * On the first rendered frame of a player built by reloadMedia, sets up the trimmer bar in seconds
 * with a SoundSeekBarListener and starts the progress loop. It does this only while the activity
 * has no trimmer bar yet, and otherwise does nothing.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import com.google.android.exoplayer2.Player;

public final class SoundFirstFrameListener implements Player.Listener {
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
