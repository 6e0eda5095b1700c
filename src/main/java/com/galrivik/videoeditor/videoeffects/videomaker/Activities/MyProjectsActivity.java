/*
 * Lists the saved files in the user's MyCreations folder under internal storage. The RecyclerView
 * and adapter are built once in onCreate. The folder is rescanned on every onResume, so returning
 * from another screen shows additions or removals. After each rescan, the header and the no-data
 * views are toggled to match the result. ProjectViewHolder keeps the views of one row.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class MyProjectsActivity extends AppCompatActivity {
    /**
     * Refilled in place (cleared rather than replaced), so any existing reference to this list
     * stays valid.
     */
    public final ArrayList<File> projectFiles = new ArrayList<>();
    public VideoListAdapter adapter;
    public TextView totalProjectsText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_projects);

        totalProjectsText = findViewById(R.id.tv_total_projects);

        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Clearing first stops entries from doubling each time the screen resumes.
        projectFiles.clear();

        File mediaStorageDir = new File(getFilesDir(), "/" + FileUtils.getUserFolderName(MyProjectsActivity.this) + "/MyCreations");
        if (mediaStorageDir.exists()) {
            File[] files = mediaStorageDir.listFiles();
            for (File file : files) {
                projectFiles.add(new File(file.getAbsolutePath()));
                // Logs each added path for debugging.
                Log.d("mylog", "getEditedVideosPathUsingMediaStore: " + projectFiles.get(projectFiles.size() - 1).getAbsolutePath());
            }
            if (totalProjectsText != null) {
                // For example, three files give the text "size : 3".
                totalProjectsText.setText("size : " + projectFiles.size());
                findViewById(R.id.ly_header).setVisibility(View.VISIBLE);
            }
            // This block sets the final visibility: an empty folder hides the header set just
            // above and shows the no-data layout instead.
            if (projectFiles.isEmpty()) {
                findViewById(R.id.ly_header).setVisibility(View.GONE);
                findViewById(R.id.ly_no_data).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ly_header).setVisibility(View.VISIBLE);
                findViewById(R.id.ly_no_data).setVisibility(View.GONE);
            }
            // Redraws the rows after the list has been rebuilt; the null check guards against a
            // missing adapter.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no folder there are no projects, so only the no-data layout is shown.
            findViewById(R.id.ly_header).setVisibility(View.GONE);
            findViewById(R.id.ly_no_data).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up a row's thumbnail, share and remove buttons, and its name, last-updated, size and
     * duration texts once, so bound rows need no repeated findViewById.
     */
    public static final class ProjectViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView shareButton;
        public final ImageView removeButton;
        public final TextView nameText;
        public final TextView lastUpdatedText;
        public final TextView sizeText;
        public final TextView durationText;

        public ProjectViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            shareButton = view.findViewById(R.id.iv_share);
            removeButton = view.findViewById(R.id.iv_remove);
            nameText = view.findViewById(R.id.name);
            lastUpdatedText = view.findViewById(R.id.last_updated);
            sizeText = view.findViewById(R.id.size);
            durationText = view.findViewById(R.id.duration);
        }
    }
}
