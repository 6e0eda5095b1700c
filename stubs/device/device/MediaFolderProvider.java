/*
 * Stand-in for the device's MediaStore under Robolectric: the "media" provider, registered by
 * TestMyApp. Its video and audio tables list the files of one folder and its subfolders: the
 * system property "device.media" (default target/device-media). Metadata comes from
 * MediaMetadataRetriever, which FfmpegMetadataRetriever hands on to ffprobe.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Scans a folder on disk to answer queries on the video and audio tables, and unlike the
 * platform's MediaStore provider takes no writes: insert gives null, and delete and update change
 * nothing and return 0.
 */
public class MediaFolderProvider extends ContentProvider {
    private static final List<String> VIDEO = List.of("mp4", "3gp", "mkv", "webm", "mov", "avi");
    private static final List<String> AUDIO = List.of("mp3", "aac", "m4a", "wav", "ogg", "flac", "amr");
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.MediaColumns.DURATION};
    private static final List<String> METADATA_COLUMNS = List.of(MediaStore.MediaColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.MediaColumns.DURATION);

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Rows of content://media/<volume>/video/media or .../audio/media, with ids that number the
     * files in path order. Selection is not read; a sort order naming a date sorts by the files'
     * modification time ("DESC": newest first), any other by path.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any second path segment other than video, such as images, lists the audio files here,
        // where MediaStore would list that table's own items.
        List<String> types = "video".equals(uri.getPathSegments().get(1)) ? VIDEO : AUDIO;
        List<File> files = new ArrayList<>();
        collect(new File(System.getProperty("device.media", "target/device-media")), types, files);
        files.sort(Comparator.comparing(File::getPath));
        List<File> byPath = new ArrayList<>(files);
        if (sortOrder != null && sortOrder.toLowerCase().contains("date")) {
            Comparator<File> order = Comparator.comparingLong(File::lastModified);
            files.sort(sortOrder.toUpperCase().contains("DESC") ? order.reversed() : order);
        }
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        // The metadata (an ffprobe run a file) is read only when a column asks for it.
        boolean metadata = !Collections.disjoint(Arrays.asList(cursor.getColumnNames()), METADATA_COLUMNS);
        for (File file : files) {
            long id = byPath.indexOf(file) + 1;
            String name = file.getName(), folder = file.getParentFile().getName();
            String title = null, artist = null, album = null, duration = null;
            if (metadata) {
                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                    retriever.setDataSource(file.getPath());
                    title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                    album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (IllegalArgumentException | IOException e) {
                    // Unreadable media is listed without its metadata.
                }
            }
            album = album != null ? album : folder;
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                switch (cursor.getColumnName(i)) {
                    case MediaStore.MediaColumns._ID: row[i] = id; break;
                    case MediaStore.MediaColumns.DATA: row[i] = file.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: row[i] = folder; break;
                    case MediaStore.MediaColumns.TITLE: row[i] = title != null ? title : name.substring(0, name.lastIndexOf('.')); break;
                    case MediaStore.Audio.AudioColumns.ARTIST: row[i] = artist != null ? artist : MediaStore.UNKNOWN_STRING; break;
                    case MediaStore.Audio.AudioColumns.ALBUM: row[i] = album; break;
                    case MediaStore.Audio.AudioColumns.ALBUM_ID: row[i] = album.hashCode() & 0xffffffffL; break;
                    case MediaStore.MediaColumns.DURATION: row[i] = duration; break;
                    default: throw new IllegalArgumentException("Invalid column " + cursor.getColumnName(i));
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File dir, List<String> types, List<File> into) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) collect(child, types, into);
            else if (types.contains(name.substring(name.lastIndexOf('.') + 1))) into.add(child);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, where MediaStore's provider names the MIME type of its tables
        // and items.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
