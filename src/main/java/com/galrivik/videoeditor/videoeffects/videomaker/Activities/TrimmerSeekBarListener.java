/*
 * Handles the trimmer bar, whose progress is in seconds. A user drag seeks the video there and
 * pauses both players beyond the part's right end. Every progress change, including
 * PlaybackTickTask's programmatic updates, keeps the song within 400 ms of audioStartOffset plus
 * the bar position, and pauses the song when that point is past its end.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.util.Log;
import android.widget.SeekBar;

public final class TrimmerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TrimmerFirstFrameListener firstFrameListener;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bar progress is in seconds, so 7 becomes 7000 ms.
        long seekValue = progress * 1000;
        if (fromUser) {
            firstFrameListener.activity.mainPlayer.seekTo(seekValue);
            // Both values are whole seconds. With a right end of 20, dragging to 21 pauses both
            // players.
            if (progress > firstFrameListener.activity.rightRangeValue) {
                firstFrameListener.activity.mainPlayer.setPlayWhenReady(false);
                if (firstFrameListener.activity.audioPlayer != null) {
                    firstFrameListener.activity.audioPlayer.setPlayWhenReady(false);
                }
            }
        }
        //if audio picker is initialized notify it, that we changed the current position of video
        if (firstFrameListener.activity.audioPlayer != null) {
            long timelineCurrPos = firstFrameListener.activity.audioStartOffset + seekValue;
            long delta = timelineCurrPos - firstFrameListener.activity.audioPlayer.getCurrentPosition();
            Log.d("mylog", "onProgressChanged:" + seekValue + "-" + firstFrameListener.activity.audioPlayer.getCurrentPosition() + " = " + delta + " and max =" + firstFrameListener.activity.audioPlayer.getDuration());
            // For progress 12 and an offset of 3000 the target is 15,000 ms. With the song at
            // 15,300 the delta is -300 and it is left alone. With a 14,000 ms song the target is
            // past its end, so the song is paused instead.
            if ((delta < -400 || delta > 400) || timelineCurrPos > firstFrameListener.activity.audioPlayer.getDuration()) {
                if (timelineCurrPos <= firstFrameListener.activity.audioPlayer.getDuration()) {
                    firstFrameListener.activity.audioPlayer.seekTo(
                            firstFrameListener.activity.mainPlayer.getCurrentPosition() + firstFrameListener.activity.audioStartOffset);
                } else {
                    firstFrameListener.activity.audioPlayer.setPlayWhenReady(false);
                }

            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    public TrimmerSeekBarListener(TrimmerFirstFrameListener firstFrameListener) {
        this.firstFrameListener = firstFrameListener;
    }
}
