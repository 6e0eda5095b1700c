/*
 * Leaves the glitch filter screen without a result. It stops recording when recordState is 0,
 * deletes the edited video file if one exists, and finishes with RESULT_CANCELED.
 */
package app.editing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;

import java.io.File;

public final class GlitchExitClickListener implements View.OnClickListener {
    public final GlitchFilterActivity glitchActivity;

    public GlitchExitClickListener(GlitchFilterActivity glitchFilterActivity) {
        this.glitchActivity = glitchFilterActivity;
    }

    @Override
    public final void onClick(View view) {
        GlitchFilterActivity glitchFilterActivity = this.glitchActivity;
        // Recording is stopped before the file is removed, so the deletion comes after recording
        // has been told to end.
        if (glitchFilterActivity.recordState == 0) {
            glitchFilterActivity.stopRecording();
        }
        File file = new File(glitchFilterActivity.editedVideoPath);
        if (file.exists()) {
            file.delete();
        }
        // RESULT_CANCELED is sent with an empty intent, so the caller
        // receives no output.
        glitchFilterActivity.setResult(Activity.RESULT_CANCELED, new Intent());
        glitchFilterActivity.finish();
    }
}
