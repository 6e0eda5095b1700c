/*
 * Finishes setting up the first clip's trimmer once its player has drawn a frame. It binds the
 * seek bar, sets its maximum to the clip length in whole seconds, attaches VideoOneSeekListener
 * and posts a PrimaryProgressUpdater. Only a frame that arrives while the activity's seek bar is
 * unset does this work, so later frames and rebuilt players skip it.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import app.editing.PrimaryProgressUpdater;

import android.os.Handler;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import com.google.android.exoplayer2.Player;

public final class VideoOneFrameListener implements Player.Listener {

    public final VideoCombinationActivity activity;

    public VideoOneFrameListener(VideoCombinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderedFirstFrame() {
        if (activity.trimmerSeekBar1 == null) {
            activity.trimmerSeekBar1 = activity.findViewById(R.id.video_1_seekBar_trimmer);
            // The value is truncated to whole seconds, so 12,700 ms gives a maximum of 12.
            activity.trimmerSeekBar1.setMax(((int) activity.duration1) / 1000);
            activity.trimmerSeekBar1.setOnSeekBarChangeListener(new VideoOneSeekListener(this));
            Handler frameHandler = new Handler();
            frameHandler.postDelayed(activity.frameUpdater1 = new PrimaryProgressUpdater(activity, frameHandler), 0);
        }
    }
}
