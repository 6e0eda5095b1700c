/*
 * Loads every audio entry on external storage from MediaStore into a list of Song objects, storing
 * each one's path, title and duration. When none are found, it shows a no-data view and hides the
 * placeholder. Otherwise, it fills a GridView through MusicAdapter, with SoundPickCallback
 * receiving the picks. Any exception raised during loading is caught and only printed, which
 * leaves the screen as it was.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.editing.SoundPickCallback;
import app.ui.adapter.MusicAdapter;

import app.model.Song;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.util.ArrayList;

public class SoundListActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate and passed straight to the grid adapter.
     */
    public final ArrayList<Song> sounds;

    public SoundListActivity() {
        sounds = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_list);

        // Routes the back icon through the same path as the system back button.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Cursor songCursor = null;
        try {
            String[] projection =
                    {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ALBUM_ID
                    };
            // A null selection and sort order return every audio row in the provider's default
            // order.
            songCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            // moveToFirst returns false on an empty cursor, which skips the loop and leaves the
            // list empty.
            if (songCursor != null && songCursor.moveToFirst())
                do {
                    // Column indices are looked up on every row; getColumnIndexOrThrow throws
                    // IllegalArgumentException for a missing column, which the catch below
                    // absorbs.
                    int titleColumn = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    int durationColumn = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                    int pathColumn = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    int idColumn = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    Song song = new Song();
                    song.path = songCursor.getString(pathColumn);
                    song.title = songCursor.getString(titleColumn);
                    // Kept as the raw string value; MediaStore gives duration in milliseconds.
                    song.duration = songCursor.getString(durationColumn);
                    long id = songCursor.getLong(idColumn);
                    int albumIdColumn = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                    long albumId = songCursor.getLong(albumIdColumn);
                    Uri albumArtBaseUri = Uri.parse("content://media/external/audio/albumart");
                    Uri albumArtUri = ContentUris.withAppendedId(albumArtBaseUri, albumId);
                    this.sounds.add(song);
                }
                while (songCursor.moveToNext());
            songCursor.close();
            // No songs: the no-data view replaces the add placeholder, and no adapter is set.
            if (sounds.isEmpty()) {
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_add_placeHolder).setVisibility(View.GONE);
            } else {
                GridView gridView = findViewById(R.id.gridView);
                gridView.setAdapter(new MusicAdapter(this, sounds, new SoundPickCallback(this)));
            }
        } catch (Exception e) {
            // Failures are only printed, so the grid is not set up.
            e.printStackTrace();
        }
    }
}
