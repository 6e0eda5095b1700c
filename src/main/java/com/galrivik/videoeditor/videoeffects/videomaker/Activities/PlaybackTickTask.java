/*
 * Runs one UI-thread tick of the editing screen's playback loop. It moves the trimmer bar to the
 * video position in seconds, keeps playback inside the selected part, and lets the song play only
 * while the video plays within the song's length. While mainPlayer exists it reposts the
 * activity's current progressRunnable after 500 ms; once mainPlayer is null it clears that field,
 * which ends the loop.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

public final class PlaybackTickTask implements Runnable {
    public final PlaybackPoller poller;

    @Override
    public final void run() {
        if (poller.activity.mainPlayer != null) {
            // This setProgress also triggers the trimmer bar's listener with fromUser false, which
            // resyncs the song.
            poller.activity.trimmerSeekBar.setProgress((int) poller.activity.mainPlayer.getCurrentPosition() / 1000);
            if (poller.activity.editStartPosition != null) {
                // Past the right end the video goes back to the start and pauses. For a part from
                // 5 to 20 s, at 20,400 ms it seeks to 5000 and stops. Before the start, the video
                // moves to the start and the song to audioStartOffset.
                if (poller.activity.mainPlayer.getContentPosition() > poller.activity.rightRangeValue * 1000) {
                    poller.activity.mainPlayer.seekTo(Long.parseLong(poller.activity.editStartPosition) * 1000L);
                    poller.activity.mainPlayer.setPlayWhenReady(false);
                } else if (poller.activity.mainPlayer.getContentPosition() < Long.parseLong(poller.activity.editStartPosition) * 1000L) {
                    if (poller.activity.audioPlayer != null) {
                        poller.activity.audioPlayer.seekTo(poller.activity.audioStartOffset);
                    }
                    poller.activity.mainPlayer.seekTo(Long.parseLong(poller.activity.editStartPosition) * 1000L);
                }
            }
            // Applies only while a song player exists and its panel is shown. For a 30,000 ms
            // song, the song plays at a video position of 25,000 and is paused at 31,000.
            if (poller.activity.audioPlayer != null && poller.activity.findViewById(R.id.ly_sound_info).getVisibility() == View.VISIBLE) {
                if (poller.activity.mainPlayer.isPlaying() && poller.activity.mainPlayer.getCurrentPosition() <= poller.activity.audioPlayer.getDuration()) {
                    poller.activity.audioPlayer.setPlayWhenReady(true);
                } else {
                    poller.activity.audioPlayer.setPlayWhenReady(false);
                }
            }
            // Reposts the field rather than this task's own poller, so the latest loop's poller is
            // the one scheduled.
            poller.handler.postDelayed(poller.activity.progressRunnable, 500);
        } else {
            poller.activity.progressRunnable = null;
        }
    }

    public PlaybackTickTask(PlaybackPoller poller) {
        this.poller = poller;
    }
}
