/*
 * Tests for VideoCombinationActivity, which gets its two paths as video_path_1 and video_path_2.
 * One test waits for both frame strips and trimmer seek bars to load. It then moves both range
 * sliders, checks that the start and length fields survive a pause and resume, and probes the
 * joined file. Another test checks the error view and a failed join for an unreadable second clip.
 * The last one drives the editor to the list and on to the combiner, then feeds the result back by
 * hand.
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoCombinationActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Joining two clips: both load, their ranges are set by the sliders and the join is handed back
 * through the video list to the editor's history.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCombinationActivityTest {

    /**
     * Kept so a test can drive the lifecycle, such as pause and resume, after open has returned.
     */
    private ActivityController<VideoCombinationActivity> controller;

    private VideoCombinationActivity open(String first, String second) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCombinationActivity.class)
                .putExtra("video_path_1", first).putExtra("video_path_2", second);
        controller = Robolectric.buildActivity(VideoCombinationActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void joinsBothRangesAtTheFirstClipsSize() {
        // The second clip differs in both length and size, so the checks can tell which clip's
        // values are used.
        VideoCombinationActivity activity = open(Media.clip("clip4.mp4", 4, "320x240"), Media.clip("clip3.mp4", 3, "160x120"));
        // Waits until the tenth thumbnail of each strip has a drawable, so each strip holds at
        // least ten frames.
        Media.waitFor(() -> activity.frames1.get(9).getDrawable() != null && activity.frames2.get(9).getDrawable() != null);
        assertEquals("4", activity.clipLength1);
        assertEquals("3", activity.clipLength2);
        Media.waitFor(() -> activity.trimmerSeekBar1 != null && activity.trimmerSeekBar2 != null);
        assertEquals(3, activity.trimmerSeekBar2.getMax());

        // Slider 1 set to 1..3 gives a start of "1" and a length of 3 - 1 = 2. Slider 2 set to
        // 0..2 gives a length of 2.
        activity.rangeSlider1.setProgress(1, 3);
        activity.rangeSlider2.setProgress(0, 2);
        assertEquals("1", activity.startTime1);
        assertEquals("2", activity.clipLength1);
        assertEquals("2", activity.clipLength2);
        // A pause and resume must not reset the chosen range.
        controller.pause().resume();
        assertEquals("1", activity.startTime1);
        assertEquals("2", activity.clipLength1);
        Media.play(() -> !activity.player1.getPlayWhenReady());
        // Once playback stops, the position is at or before 1000 ms, the start of the first range.
        assertTrue(activity.player1.getCurrentPosition() <= 1000);
        activity.findViewById(R.id.btn_combine).performClick();
        // The join runs in the background, and the activity finishes only when it is done.
        Media.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String joined = shadowOf(activity).getResultIntent().getStringExtra("edited_video_path");
        // The joined file is 2 + 2 = 4 seconds long, within half a second, for both the file and
        // its audio. Its size is the first clip's 320x240, not 160x120.
        assertEquals(4, Media.seconds(joined), 0.5);
        assertEquals(4, Media.audioSeconds(joined), 0.5);
        assertEquals("320x240", Media.size(joined));
    }

    @Test
    public void unreadableClipShowsItsErrorAndAFailedJoinKeepsTheScreen() throws Exception {
        File broken = new File(Media.DIR, "broken2.mp4");
        // Plain text under a video name, so the second clip can't be read.
        Files.write(broken.toPath(), "not a video".getBytes());
        VideoCombinationActivity activity = open(Media.clip("clip4.mp4", 4, "320x240"), broken.getPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_2_tv_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_1_tv_error).getVisibility());

        activity.findViewById(R.id.btn_combine).performClick();
        // The join fails in the background. The test waits for its toast and then finds the screen
        // still open with both players still set.
        Media.waitFor(() -> "Something went wrong!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNotNull(activity.player1);
        assertNotNull(activity.player2);

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void joinIsHandedBackThroughTheListToTheEditorsHistory() {
        String clip = Media.clip("clip4.mp4", 4, "320x240");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditingActivity.class).putExtra("video_path", clip);
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class, open).setup().get();
        // The combiner button opens the video list for a result, with request code 12 and
        // combination mode on.
        editor.findViewById(R.id.btn_video_combiner).performClick();
        ShadowActivity.IntentForResult toList = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(12, toList.requestCode);
        assertTrue(toList.intent.getBooleanExtra("video_combination", false));

        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, toList.intent).setup().get();
        GridView grid = list.findViewById(R.id.gridView);
        // Gets row 0 straight from the adapter, with no layout pass, unlike the row helper.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_thumbnail).performClick();
        ShadowActivity.IntentForResult toJoin = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(VideoCombinationActivity.class.getName(), toJoin.intent.getComponent().getClassName());
        assertEquals(clip, toJoin.intent.getStringExtra("video_path_1"));
        assertEquals(list.videoPaths.get(0), toJoin.intent.getStringExtra("video_path_2"));
        Intent joined = new Intent().putExtra("edited_video_path", "joined.mp4");
        // Stands in for the combiner returning a joined path. The list must finish once it gets
        // this result.
        shadowOf(list).receiveResult(toJoin.intent, Activity.RESULT_OK, joined);
        assertTrue(list.isFinishing());

        // Passes the list's result code and intent on to the editor, which appends the joined path
        // as the newest entry in its history.
        shadowOf(editor).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("joined.mp4", editor.videoPaths.get(editor.videoPaths.size() - 1));
    }
}
