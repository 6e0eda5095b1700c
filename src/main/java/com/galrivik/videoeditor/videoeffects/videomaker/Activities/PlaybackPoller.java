/*
 * Passes each Handler tick to the UI thread as a new PlaybackTickTask, which uses the activity and
 * handler kept here to do the work and schedule the next tick.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.os.Handler;

public final class PlaybackPoller implements Runnable {
    public final EditingActivity activity;
    public final Handler handler;

    @Override
    public final void run() {
        PlaybackTickTask tickTask = new PlaybackTickTask(this);
        activity.runOnUiThread(tickTask);
    }

    public PlaybackPoller(EditingActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
