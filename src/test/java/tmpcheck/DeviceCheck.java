package tmpcheck;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.ParcelFileDescriptor;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceCheck {
    @Test
    public void app() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP " + app.getClass());
    }

    @Test
    public void retriever() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        r.setDataSource(app, Uri.fromFile(new File("target/device-media/Movies/b.mp4")));
        System.out.println("dur=" + r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            + " w=" + r.extractMetadata(18) + " h=" + r.extractMetadata(19) + " rot=" + r.extractMetadata(24)
            + " a=" + r.extractMetadata(16) + " v=" + r.extractMetadata(17));
        Bitmap b = r.getFrameAtTime();
        System.out.println("frame0 " + b.getWidth() + "x" + b.getHeight() + " px=" + Integer.toHexString(b.getPixel(5, 5)));
        b = r.getFrameAtTime(4000000);
        System.out.println("frameEnd " + b);
        b = r.getScaledFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 100, 100);
        System.out.println("scaled " + b.getWidth() + "x" + b.getHeight());
        r.release();
        r = new MediaMetadataRetriever();
        r.setDataSource("target/device-media/Movies/a.mp4");
        b = r.getFrameAtTime(2000 * 1000);
        System.out.println("a frame " + b.getWidth() + "x" + b.getHeight() + " rot=" + r.extractMetadata(24));
        r.close();
        // plain path Uri as VideoCombinationActivity does
        r = new MediaMetadataRetriever();
        r.setDataSource(app, Uri.parse("target/device-media/Movies/a.mp4"));
        System.out.println("parse dur " + r.extractMetadata(9));
        // fd
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File("target/device-media/Movies/a.mp4"), ParcelFileDescriptor.MODE_READ_ONLY);
        r = new MediaMetadataRetriever();
        r.setDataSource(pfd.getFileDescriptor());
        System.out.println("fd dur " + r.extractMetadata(9) + " frame " + r.getFrameAtTime(0, 2).getWidth());
        r.release();
        pfd.close();
        try {
            new MediaMetadataRetriever().setDataSource(app, Uri.fromFile(new File("target/device-media/Movies/bad.mp4")));
            fail();
        } catch (IllegalArgumentException e) {
            System.out.println("bad: " + e);
        }
        try {
            new MediaMetadataRetriever().setDataSource("/nonexistent.mp4");
            fail();
        } catch (IllegalArgumentException e) {
            System.out.println("missing: " + e);
        }
    }

    @Test
    public void decode() {
        Bitmap b = android.graphics.BitmapFactory.decodeFile("/tmp/t.png");
        System.out.println("DECODE " + b + " " + (b == null ? "" : b.getWidth() + "x" + b.getHeight()));
    }

    @Test
    public void provider() {
        Application app = RuntimeEnvironment.getApplication();
        Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null, "datetaken DESC");
        while (c.moveToNext()) System.out.println("V " + c.getString(0) + " | " + c.getString(1));
        c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            new String[]{"_id", "title", "artist", "duration", "_data", "album", "album_id"}, null, null, null);
        while (c.moveToNext()) System.out.println("A " + c.getLong(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4) + " " + c.getString(5) + " " + c.getLong(6));
    }

    @Test
    public void providerAgain() {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        System.out.println("again rows=" + c.getCount());
    }
}
