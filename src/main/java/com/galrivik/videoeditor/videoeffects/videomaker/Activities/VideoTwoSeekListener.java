/*
 * Moves the second player when the user drags the trimmer seek bar, which counts whole seconds.
 * Progress changes made by code do nothing. Dragging past endSeconds2 still seeks but then pauses;
 * for example, progress 9 with the trim ending at 6 seeks to 9,000 ms and stops playback.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.widget.SeekBar;

public final class VideoTwoSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoTwoFrameListener frameListener;

    public VideoTwoSeekListener(VideoTwoFrameListener videoFrameListener) {
        frameListener = videoFrameListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long seek = progress * 1000;
        if (fromUser) {
            frameListener.activity.player2.seekTo(seek);
            if (progress > frameListener.activity.endSeconds2) {
                frameListener.activity.player2.setPlayWhenReady(false);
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
