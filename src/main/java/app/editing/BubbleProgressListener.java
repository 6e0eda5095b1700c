/*
 * On each progress change of the bubble seek bar, stores the value as the activity's selectedSpeed
 * and logs it using a shared StringBuilder.
 */
package app.editing;

import android.util.Log;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.xw.repo.BubbleSeekBar;

public final class BubbleProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    public final EditingActivity activity;
    public final StringBuilder builder;

    public BubbleProgressListener(EditingActivity editingActivity, StringBuilder sb) {
        this.activity = editingActivity;
        this.builder = sb;
    }

    @Override
    public final void onProgressChanged(int progress) {
        StringBuilder sb = this.builder;
        // The builder is emptied first, so each log line holds only the latest value, for example
        // "(listener) int:3".
        sb.delete(0, sb.length());
        sb.append("(listener) int:").append(progress);
        this.activity.selectedSpeed = progress;
        Log.d("mylog", "onProgressChanged: " + sb);
    }
}
