/*
 * Click listener that trims the newest video on the editing screen, using an FFmpeg command built
 * from the activity's start position and selected duration.
 */
package app.editing;

import android.util.Log;
import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;

import java.io.File;

public final class TrimClickListener implements View.OnClickListener {
    public final EditingActivity activity;

    public TrimClickListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onClick(View view) {
        EditingActivity editingActivity = this.activity;
        String inputPath = new File(editingActivity.videoPaths.get(editingActivity.videoPaths.size() - 1)).getAbsolutePath();
        String targetPath = editingActivity.createEditFilePath(inputPath);
        Log.d("mylog", "setTrimmerCommand targetPath = " + targetPath);
        // Set before runFfmpeg so the result callback's log lines name this operation.
        editingActivity.operationName = "Trimmer";
        // "-ss" placed before "-i" seeks in the input, "-t" caps the output length, and "-y"
        // overwrites targetPath. The output is re-encoded to mpeg4 with stereo audio at 22050 Hz.
        editingActivity.runFfmpeg(targetPath, new String[]{"-ss", editingActivity.editStartPosition, "-y", "-i", inputPath, "-t", editingActivity.selectedPartDuration, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", targetPath});
    }
}
