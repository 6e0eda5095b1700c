/*
 * Tests for the video and sound pickers. Setup points the "device.media" property at a temporary
 * folder, and teardown puts the old value back. Each test copies shared media into that folder
 * with chosen modification times, builds the activity with Robolectric, lays the grid out and
 * checks the row order, the empty views and the intent or result that a thumbnail click produces.
 * ProjectsTest reuses the static row and name helpers on its own grid.
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Song;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.SoundListActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoCombinationActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * The device's videos and sounds as the lists show them. Each test points the MediaStore stand-in
 * at a folder of its own (it reads "device.media" on every query), so the shared folder stays as
 * the other tests left it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {
    /**
     * JUnit makes a new folder before each test and deletes it afterwards, so files put in one
     * test never show up in another.
     */
    @Rule
    public final TemporaryFolder device = new TemporaryFolder();
    /**
     * Holds the property's value from before the test, or null if it had none, so teardown can
     * restore it.
     */
    private String shared;

    @Before
    public void useOwnMediaFolder() {
        // Media is used before the property changes, so its static DIR is fixed to the shared
        // folder. The clip is only made if it is not already there, and put copies it from there.
        Media.clip("clip4.mp4", 4, "320x240");
        // System.setProperty returns the previous value, which is what teardown needs.
        shared = System.setProperty("device.media", device.getRoot().getPath());
    }

    @After
    public void restoreMediaFolder() {
        // A null value can't be passed to System.setProperty, so a property that was unset before
        // is cleared instead.
        if (shared == null) System.clearProperty("device.media");
        else System.setProperty("device.media", shared);
    }

    /** A copy of a shared test file on the device, last modified at the given second. */
    private String put(String source, String name, long second) throws Exception {
        // Files.copy fails if the target exists, so each name can be used only once per test.
        File file = new File(device.getRoot(), name);
        Files.copy(new File(source).toPath(), file.toPath());
        // setLastModified takes milliseconds. For example, second 1_600_000_000 is stored as
        // 1_600_000_000_000 ms.
        file.setLastModified(second * 1000);
        return file.getPath();
    }

    /** The grid's row at the position, laid out as the screen shows it. */
    static View row(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        // Without a measure and layout pass the grid has no child views. The fixed 1080x1920 size
        // matches the layout of the other helpers.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // getChildAt counts from the first visible row, which is position 0 here because the grid
        // is never scrolled.
        return grid.getChildAt(position);
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString();
    }

    @Test
    public void videosNewestFirstOpenTheEditorOrTheCombiner() throws Exception {
        // Both files are copies of the same clip and differ only in timestamp (1.6e9 s against
        // 1.7e9 s), so the order checked below can come only from the modification time.
        String older = put(Media.DIR + "/clip4.mp4", "older.mp4", 1_600_000_000L);
        String newer = put(Media.DIR + "/clip4.mp4", "newer.mp4", 1_700_000_000L);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.ly_no_data).getVisibility());
        assertEquals(2, ((GridView) list.findViewById(R.id.gridView)).getCount());
        assertEquals("older.mp4", name(row(list, 1)));
        View first = row(list, 0);
        assertEquals("newer.mp4", name(first));
        ImageView thumbnail = first.findViewById(R.id.iv_thumbnail);
        // The click is made only after the thumbnail's drawable has been set, by idling the main
        // looper.
        Media.waitFor(() -> thumbnail.getDrawable() != null);
        thumbnail.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(newer, edit.getStringExtra("video_path"));

        // From the editor's combiner: the picked video is the second of the two.
        Intent fromEditor = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("video_combination", true).putExtra("video_path", "/edits/first.mp4");
        list = Robolectric.buildActivity(VideoListActivity.class, fromEditor).setup().get();
        // Row 1 is the older file, so it must come back as video_path_2, under the same request
        // code 12 that the editor uses.
        row(list, 1).findViewById(R.id.iv_thumbnail).performClick();
        ShadowActivity.IntentForResult combine = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(VideoCombinationActivity.class.getName(), combine.intent.getComponent().getClassName());
        assertEquals(12, combine.requestCode);
        assertEquals("/edits/first.mp4", combine.intent.getStringExtra("video_path_1"));
        assertEquals(older, combine.intent.getStringExtra("video_path_2"));
    }

    @Test
    public void aVideoAddedWhileTheEditorIsOpenIsInTheGridWhenItComesBack() throws Exception {
        put(Media.DIR + "/clip4.mp4", "older.mp4", 1_600_000_000L);
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class).setup();
        assertEquals("older.mp4", name(row(controller.get(), 0)));
        // The activity is stopped before the new file appears. The test then expects it on top
        // after restart, so the list must be read again when the activity returns and not only at
        // creation.
        controller.pause().stop();
        String added = put(Media.DIR + "/clip4.mp4", "added.mp4", 1_700_000_000L);
        VideoListActivity list = controller.restart().start().resume().get();
        View first = row(list, 0);
        assertEquals("added.mp4", name(first));
        first.findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(added, shadowOf(list).getNextStartedActivity().getStringExtra("video_path"));
    }

    @Test
    public void soundsListTheDevicesAudioAndAPickReturnsTheSong() throws Exception {
        // A video with a sound track is also present, so a count of 2 below shows that videos are
        // left out of the sound list.
        put(Media.DIR + "/clip4.mp4", "video.mp4", 1_700_000_000L);
        // The tone is six seconds long at 22050 Hz, which the duration check at the end relies on.
        String source = Media.song("tone22k.m4a", 6);
        // "b tone" is written first and both files share one timestamp, yet "a tone" is expected
        // at row 0. Titles are shown without the extension.
        put(source, "b tone.m4a", 1_600_000_000L);
        String tone = put(source, "a tone.m4a", 1_600_000_000L);
        SoundListActivity sounds = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        assertEquals(2, ((GridView) sounds.findViewById(R.id.gridView)).getCount());
        assertEquals("b tone", name(row(sounds, 1)));
        View first = row(sounds, 0);
        assertEquals("a tone", name(first));
        first.findViewById(R.id.iv_thumbnail).performClick();

        // Picking a sound ends the activity with RESULT_OK instead of starting another screen.
        assertEquals(Activity.RESULT_OK, shadowOf(sounds).getResultCode());
        assertTrue(sounds.isFinishing());
        Song song = (Song) shadowOf(sounds).getResultIntent().getSerializableExtra("song");
        assertEquals("a tone", song.title);
        assertEquals(tone, song.path);
        // The Song carries its duration as a string of milliseconds, accepted within 100 ms of the
        // six-second tone.
        assertEquals(6000, Long.parseLong(song.duration), 100);
    }

    @Test
    public void noMediaShowsTheEmptyStates() {
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        assertEquals(View.VISIBLE, videos.findViewById(R.id.ly_no_data).getVisibility());
        SoundListActivity sounds = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        assertEquals(View.VISIBLE, sounds.findViewById(R.id.no_data).getVisibility());
    }
}
