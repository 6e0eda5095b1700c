/*
 * Collects the paths of the files in the user's MyCreations folder under internal storage, in the
 * reverse of the listing order. It then hands the activity to EditedVideosSetup, which runs on the
 * UI thread. The back icon is wired through TargetClickListener with BACK_KIND. A system back
 * press returns to MyProjectsActivity and closes this screen.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.editing.EditedVideosSetup;
import app.editing.TargetClickListener;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class EditedVideos extends AppCompatActivity {
    /**
     * Action code 0, given to TargetClickListener so that it performs the back action.
     */
    public static final int BACK_KIND = 0;
    public final ArrayList<String> editedVideoPaths = new ArrayList<>();

    @SuppressLint("InvalidPermissionCheck")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editited_videos);

        File mediaStorageDir = new File(getFilesDir(), "/" + FileUtils.getUserFolderName(EditedVideos.this) + "/MyCreations");
        if (mediaStorageDir.exists()) {
            File[] files = mediaStorageDir.listFiles();
            for (File file : files) {
                editedVideoPaths.add(file.getAbsolutePath());
            }
            Collections.reverse(editedVideoPaths);
            // onCreate already runs on the UI thread, so the setup runs at once, after the path
            // list has been filled.
            runOnUiThread(new EditedVideosSetup(this));
        } else {
            // The folder is missing on this branch, so nothing was added and the no-data view is
            // shown.
            if (editedVideoPaths.isEmpty()) {
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            }
        }

        findViewById(R.id.iv_back).setOnClickListener(new TargetClickListener(this, BACK_KIND));
    }

    @Override
    public final void onBackPressed() {
        // Starts the projects screen explicitly and finishes this one, instead of relying on the
        // back stack.
        startActivity(new Intent(this, MyProjectsActivity.class));
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
