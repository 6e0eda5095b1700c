/*
 * Shows the device's MediaStore videos in a grid, sorted newest first. onCreate reads the
 * video_combination flag and attaches a FileAdapter over a single path list. onResume refills that
 * list from MediaStore on every return, so files added meanwhile appear, and it toggles the
 * empty-state view before refreshing the adapter. When a child started with request code 12
 * returns OK, its edited_video_path is passed on as this activity's result and the activity
 * finishes.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import app.editing.ListActionHandler;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.FileAdapter;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity {
    /**
     * This is false when the intent lacks the video_combination extra.
     */
    public boolean fromCombination;
    /**
     * The adapter holds this same list instance, so the list is refilled in place rather than
     * replaced.
     */
    public final ArrayList<String> videoPaths = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        fromCombination = getIntent().getBooleanExtra("video_combination", false);
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new FileAdapter(this, videoPaths, new ListActionHandler(VideoListActivity.this)));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public final void onResume() {
        // Clearing first stops each resume from appending duplicate paths.
        videoPaths.clear();
        Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        };
        // The DATA column holds file-system paths. Rows are sorted by datetaken in descending
        // order.
        Cursor cursor = getApplicationContext().getContentResolver().query(VIDEO_URI, PROJECTION, null, null, "datetaken DESC");
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        while (cursor.moveToNext()) {
            videoPaths.add(cursor.getString(columnIndex));
        }
        cursor.close();
        if (videoPaths.isEmpty()) {
            findViewById(R.id.ly_no_data).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ly_no_data).setVisibility(View.GONE);

        }
        super.onResume();
        ((FileAdapter) ((GridView) findViewById(R.id.gridView)).getAdapter()).notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 with RESULT_OK is forwarded; any other result leaves this activity
        // open.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("edited_video_path", data.getExtras().getString("edited_video_path"));
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

}
