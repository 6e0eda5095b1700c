package tmpplay;

import static org.junit.Assert.*;

import android.content.Intent;

import com.galrivik.videoeditor.videoeffects.videomaker.Media;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    @Test
    public void firstFrame() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String path = Media.clip("clip4.mp4", 4, "320x240");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditingActivity.class).putExtra("video_path", path);
        EditingActivity a = Robolectric.buildActivity(EditingActivity.class, intent).setup().get();
        a.mainPlayer.addAnalyticsListener(new com.google.android.exoplayer2.util.EventLogger());
        long t0 = System.currentTimeMillis();
        long e0 = t0 + 8000;
        while (a.trimmerSeekBar == null && System.currentTimeMillis() < e0) { Media.idleMain(); Thread.sleep(20); }
        System.out.println("TMP tracks " + a.mainPlayer.getCurrentTracks().getGroups().size() + " state=" + a.mainPlayer.getPlaybackState() + " pos=" + a.mainPlayer.getCurrentPosition() + " fmt=" + a.mainPlayer.getVideoFormat() + " dec=" + a.mainPlayer.getVideoDecoderCounters());
        for (com.google.android.exoplayer2.Tracks.Group g : a.mainPlayer.getCurrentTracks().getGroups()) System.out.println("TMP group " + g.getMediaTrackGroup().getFormat(0) + " support=" + g.getTrackSupport(0) + " sel=" + g.isSelected());
        Media.waitFor(() -> a.trimmerSeekBar != null);
        System.out.println("TMP bound after " + (System.currentTimeMillis() - t0) + " max=" + a.trimmerSeekBar.getMax()
                + " pos=" + a.mainPlayer.getCurrentPosition() + " state=" + a.mainPlayer.getPlaybackState());
        a.rangeSeekBar.g(0, 1);
        System.out.println("TMP range right=" + a.rightRangeValue + " start=" + a.editStartPosition);
        long max = 0;
        boolean progressed = false;
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            Media.idleMain();
            long p = a.mainPlayer.getCurrentPosition();
            max = Math.max(max, p);
            if (a.trimmerSeekBar.getProgress() >= 1) progressed = true;
            Thread.sleep(20);
        }
        System.out.println("TMP max=" + max + " progress seen 1=" + progressed + " playWhenReady=" + a.mainPlayer.getPlayWhenReady()
                + " pos=" + a.mainPlayer.getCurrentPosition() + " progress=" + a.trimmerSeekBar.getProgress());
    }
}
