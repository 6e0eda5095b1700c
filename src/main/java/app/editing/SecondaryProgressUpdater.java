/*
 * Periodic task for the second player on the combination screen, run the same way as the first
 * player's task. On the UI thread, it moves trimmerSeekBar2 to the playback position in seconds
 * and keeps playback inside the trimmed range. Then it reposts frameUpdater2 after 500 ms.
 */
package app.editing;

import android.os.Handler;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoCombinationActivity;

import com.google.android.exoplayer2.ExoPlayer;

public final class SecondaryProgressUpdater implements Runnable {
    public final VideoCombinationActivity activity;
    public final Handler handler;

    public SecondaryProgressUpdater(VideoCombinationActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Runnable postTask = new Runnable() {
            @Override
            public final void run() {
                ExoPlayer player = SecondaryProgressUpdater.this.activity.player2;
                if (player != null) {
                    // Progress is in whole seconds; for example, 7800 ms gives 7.
                    SecondaryProgressUpdater.this.activity.trimmerSeekBar2.setProgress((int) player.getCurrentPosition() / 1000);
                    if (SecondaryProgressUpdater.this.activity.startTime2 != null) {
                        // Past endSeconds2 the player rewinds to startTime2 and pauses; before
                        // startTime2 it jumps forward. For example, with start "2" and end 10,
                        // 10500 ms seeks to 2000 and pauses, while 1000 ms seeks to 2000.
                        // startTime2 must parse as a whole number or parseLong throws.
                        if (SecondaryProgressUpdater.this.activity.player2.getContentPosition() > SecondaryProgressUpdater.this.activity.endSeconds2 * 1000) {
                            SecondaryProgressUpdater.this.activity.player2.seekTo(Long.parseLong(SecondaryProgressUpdater.this.activity.startTime2) * 1000);
                            SecondaryProgressUpdater.this.activity.player2.setPlayWhenReady(false);
                        } else if (SecondaryProgressUpdater.this.activity.player2.getContentPosition() < Long.parseLong(SecondaryProgressUpdater.this.activity.startTime2) * 1000) {
                            SecondaryProgressUpdater.this.activity.player2.seekTo(Long.parseLong(SecondaryProgressUpdater.this.activity.startTime2) * 1000);
                        }
                    }
                }
                Runnable runnable = SecondaryProgressUpdater.this.activity.frameUpdater2;
                // The repost happens even when player2 is null, so the loop keeps going while
                // there is no player.
                SecondaryProgressUpdater.this.handler.postDelayed(runnable, 500);
            }
        };
        this.activity.runOnUiThread(postTask);
    }
}
