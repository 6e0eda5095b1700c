/*
 * Saves the edited result under a name the user types. The name is trimmed and given .mp3 or .mp4
 * when it has no dot, and the source file is copied into the output folder. On success, the
 * premium helper is set to wait for a result, the app's own intermediate clips are deleted, and
 * the screen is replaced by EditedVideos.
 */
package app.editing;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditedVideos;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import crash.CrashLog;
import premium.PremiumHelperCallback;
import premium.PremiumManager;
import kotlin.jvm.internal.Reflection;
import utils.FileUtils;

public final class SaveVideoClickListener implements View.OnClickListener {
    public final EditingActivity activity;
    public final EditText editText;
    public final File outputDir;
    public final File sourceFile;
    public final Dialog dialog;

    public SaveVideoClickListener(EditingActivity editingActivity, EditText editText, File outputDir, File sourceFile, Dialog dialog) {
        this.activity = editingActivity;
        this.editText = editText;
        this.outputDir = outputDir;
        this.sourceFile = sourceFile;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String fileName = this.editText.getText().toString().trim();
        EditingActivity editingActivity = this.activity;
        // An empty or all-space name only shows a toast, and the dialog stays open.
        if (fileName.equals("")) {
            Toast.makeText(editingActivity, "Enter SolomoHelperClass name", Toast.LENGTH_SHORT).show();
        } else {
            // Only a name with no dot gets an extension. "clip" becomes "clip.mp3" when audioOnly
            // is set and "clip.mp4" otherwise, while "clip.v2" is kept as typed.
            if (fileName.lastIndexOf(".") == -1) {
                fileName = fileName + (editingActivity.audioOnly ? ".mp3" : ".mp4");
            }
            Log.d("mylog", "onClick: " + fileName);
            try {
                File file = new File(this.outputDir, fileName);
                Log.d("filePath", "onClick: " + file.getAbsolutePath());
                CrashLog.getInstance().log("copy started for " + file.getAbsolutePath());
                // If the copy throws IOException, the rest of the try block is skipped. There is
                // no "Saved" toast, no deletion and no move to EditedVideos; the error message is
                // shown instead.
                FileUtils.copyFile(this.sourceFile, file);
                CrashLog.getInstance().log("copy ended for " + file.getAbsolutePath());
                Toast.makeText(editingActivity, "Saved", Toast.LENGTH_SHORT).show();
                // Hand the activity over to the premium helper's lifecycle callback
                PremiumManager premiumManager = PremiumManager.Companion.getInstance();
                premiumManager.state.waitingForResult = true;
                PremiumHelperCallback premiumHelperCallback = new PremiumHelperCallback(premiumManager);
                String activityName = Reflection.getOrCreateKotlinClass(editingActivity.getClass()).getSimpleName();
                editingActivity.getApplication().registerActivityLifecycleCallbacks(
                        new com.zipoapps.premiumhelper.util.ActivityDestroyWatcher(editingActivity, activityName, premiumHelperCallback));
                int i = 0;
                while (true) {
                    ArrayList<String> arrayList = editingActivity.videoPaths;
                    // Walks every entry of videoPaths. Only paths that contain the app's Videos
                    // directory path or the user folder name are deleted, and the results of
                    // delete are not checked.
                    if (i <= arrayList.size() - 1) {
                        if (arrayList.get(i).contains(editingActivity.getExternalFilesDir("Videos").getPath()) || arrayList.get(i).contains(FileUtils.getUserFolderName(editingActivity))) {
                            new File(arrayList.get(i)).delete();
                        }
                        i++;
                    } else {
                        // Runs once the walk passes the last index. The editing activity is
                        // finished after EditedVideos has been started.
                        editingActivity.startActivity(new Intent(editingActivity, EditedVideos.class));
                        editingActivity.finish();
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("mylog", "onClick: " + e.getMessage());
                Toast.makeText(editingActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs after both a successful save and a caught IOException.
            this.dialog.cancel();
        }
    }
}
