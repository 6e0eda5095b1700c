/*
 * Finishes setting up the second clip's trimmer once its player has drawn a frame. It binds the
 * seek bar, sets its maximum to the clip length in whole seconds, attaches VideoTwoSeekListener
 * and posts a SecondaryProgressUpdater. Only a frame that arrives while the activity's seek bar is
 * unset does this work, so later frames and rebuilt players skip it.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import app.editing.SecondaryProgressUpdater;

import android.os.Handler;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import com.google.android.exoplayer2.Player;

public final class VideoTwoFrameListener implements Player.Listener {

    public final VideoCombinationActivity activity;

    public VideoTwoFrameListener(VideoCombinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderedFirstFrame() {
        if (activity.trimmerSeekBar2 == null) {
            activity.trimmerSeekBar2 = activity.findViewById(R.id.video_2_seekBar_trimmer);
            // The value is truncated to whole seconds, so 8,400 ms gives a maximum of 8.
            activity.trimmerSeekBar2.setMax(((int) activity.duration2) / 1000);
            activity.trimmerSeekBar2.setOnSeekBarChangeListener(new VideoTwoSeekListener(this));
            Handler frameHandler = new Handler();
            frameHandler.postDelayed(activity.frameUpdater2 = new SecondaryProgressUpdater(activity, frameHandler), 0);
        }
    }
}
