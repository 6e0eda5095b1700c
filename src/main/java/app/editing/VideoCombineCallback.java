/*
 * Handles the FFmpeg result of combining two videos. On success it returns the output path to the
 * caller and closes the screen; on cancel or failure it rebuilds both players and shows a toast.
 */
package app.editing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoCombinationActivity;

import ffmpeg.CommandCallback;

public final class VideoCombineCallback implements CommandCallback {
    public final VideoCombinationActivity activity;
    public final ProgressDialog dialog;
    public final String path;

    public VideoCombineCallback(VideoCombinationActivity activity, ProgressDialog dialog, String path) {
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public final void onCommandFinished(int result) {
        // Dismissed first, so the dialog closes on every outcome.
        this.dialog.dismiss();
        if (result == 0) {
            Log.d("mylog", "success " + path);
            Intent intent = new Intent();
            intent.putExtra("edited_video_path", path);
            // "edited_video_path" holds the combined file.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            return;
        }

        // Both non-zero cases reset the players before the toast. Cancel (255) and other codes
        // show the same toast and differ only in the log line.
        VideoCombinationActivity.setUpBothPlayers(this.activity);
        if (result == 255) {
            Toast.makeText(this.activity, "Something went wrong!!!", Toast.LENGTH_LONG).show();
            Log.d("mylog", "Async command execution cancelled by user. ");
            return;
        }

        Log.d("mylog", "Async command execution failed with returnCode=%d. " + result);
        Toast.makeText(this.activity, "Something went wrong!!!", Toast.LENGTH_LONG).show();
    }
}
