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

/**
 * Loads every audio entry from external MediaStore into a grid. Picks are handled by
 * SoundPickCallback.
 */
public class SoundListActivity extends AppCompatActivity {

    public final ArrayList<Song> sounds;

    public SoundListActivity() {
        sounds = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_list);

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
            // A null selection and sort order return all audio rows in the provider's default
            // order.
            songCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            // moveToFirst returns false on an empty result, which skips the loop and leads to the
            // no-data view.
            if (songCursor != null && songCursor.moveToFirst())
                do {
                    // getColumnIndexOrThrow throws if a column is absent. The catch below then
                    // leaves neither the grid nor the no-data view shown.
                    int songTitle = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    int songDuration = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                    int songPath = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    int songId = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    Song isMusic = new Song();
                    isMusic.path = songCursor.getString(songPath);
                    isMusic.title = songCursor.getString(songTitle);
                    // MediaStore duration is in milliseconds and is kept here as a string.
                    isMusic.duration = songCursor.getString(songDuration);
                    long id3 = songCursor.getLong(songId);
                    int album_id = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                    Long album = songCursor.getLong(album_id);
                    Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                    // The album id becomes the last path segment, for example album 12 gives
                    // .../albumart/12.
                    Uri uri = ContentUris.withAppendedId(sArtworkUri, album);
                    uri.toString();
                    this.sounds.add(isMusic);
                }
                while (songCursor.moveToNext());
            songCursor.close();
            if (sounds.isEmpty()) {
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_add_placeHolder).setVisibility(View.GONE);
            } else {
                GridView gridView = findViewById(R.id.gridView);
                gridView.setAdapter(new MusicAdapter(this, sounds, new SoundPickCallback(this)));
            }
        } catch (Exception e) {
            // Any failure is only logged, and the activity stays open with its layout as already
            // set.
            e.printStackTrace();
        }
    }
}
