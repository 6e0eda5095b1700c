/*
 * Stand-in for the device's media scanner under Robolectric: a shadow of MediaScannerConnection,
 * registered for every run in robolectric.properties. scanFile answers each path on the main
 * thread with the uri that MediaFolderProvider gives the file in its video or audio table, or
 * null for a file outside the media folder, such as the app's private storage, which a device's
 * scanner does not index.
 */
package device;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class FolderMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Uri uri = find(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
                if (uri == null) uri = find(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path);
                if (callback != null) callback.onScanCompleted(path, uri);
            });
        }
    }

    private static Uri find(Context context, Uri table, String path) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(table, projection, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(1).equals(new File(path).getAbsolutePath())) return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        }
        return null;
    }
}
