/*
 * Moves the first player when the user drags the trimmer seek bar, which counts whole seconds.
 * Progress changes made by code do nothing. Dragging past endSeconds1 still seeks but then pauses;
 * for example, progress 15 with the trim ending at 12 seeks to 15,000 ms and stops playback.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.widget.SeekBar;

public final class VideoOneSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoOneFrameListener frameListener;

    public VideoOneSeekListener(VideoOneFrameListener videoFrameListener) {
        frameListener = videoFrameListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long seek = progress * 1000;
        if (fromUser) {
            frameListener.activity.player1.seekTo(seek);
            if (progress > frameListener.activity.endSeconds1) {
                frameListener.activity.player1.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
