/*
 * Periodic task for the first player on the combination screen. On the UI thread, it moves
 * trimmerSeekBar1 to the playback position in seconds and keeps playback inside the trimmed range.
 * Then it posts frameUpdater1 to the handler again after 500 ms.
 */
package app.editing;

import android.os.Handler;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoCombinationActivity;

import com.google.android.exoplayer2.ExoPlayer;

public final class PrimaryProgressUpdater implements Runnable {
    public final VideoCombinationActivity activity;
    public final Handler handler;

    public PrimaryProgressUpdater(VideoCombinationActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Runnable postTask = new Runnable() {
            @Override
            public final void run() {
                ExoPlayer player = PrimaryProgressUpdater.this.activity.player1;
                if (player != null) {
                    // Progress is in whole seconds; for example, 12345 ms gives 12.
                    PrimaryProgressUpdater.this.activity.trimmerSeekBar1.setProgress((int) player.getCurrentPosition() / 1000);
                    if (PrimaryProgressUpdater.this.activity.startTime1 != null) {
                        // Past endSeconds1 the player rewinds to startTime1 and pauses; before
                        // startTime1 it jumps forward to it. For example, with start "5" and end
                        // 20, 21000 ms seeks to 5000 and pauses, while 3000 ms seeks to 5000.
                        // startTime1 must parse as a whole number or parseLong throws.
                        if (PrimaryProgressUpdater.this.activity.player1.getContentPosition() > PrimaryProgressUpdater.this.activity.endSeconds1 * 1000) {
                            PrimaryProgressUpdater.this.activity.player1.seekTo(Long.parseLong(PrimaryProgressUpdater.this.activity.startTime1) * 1000);
                            PrimaryProgressUpdater.this.activity.player1.setPlayWhenReady(false);
                        } else if (PrimaryProgressUpdater.this.activity.player1.getContentPosition() < Long.parseLong(PrimaryProgressUpdater.this.activity.startTime1) * 1000) {
                            PrimaryProgressUpdater.this.activity.player1.seekTo(Long.parseLong(PrimaryProgressUpdater.this.activity.startTime1) * 1000);
                        }
                    }
                }
                Runnable runnable = PrimaryProgressUpdater.this.activity.frameUpdater1;
                // The repost happens even when player1 is null, so the loop keeps going while
                // there is no player.
                PrimaryProgressUpdater.this.handler.postDelayed(runnable, 500);
            }
        };
        this.activity.runOnUiThread(postTask);
    }
}
