/*
 * Exercises EditingActivity under Robolectric on a four-second 320x240 clip, opened through the
 * "video_path" extra, with its buttons clicked by id. Edits finish asynchronously.
 * activity.videoPaths is the history: entry 0 is the opened file, and each finished edit appends
 * one path. edits(n) waits for entry n and returns it. Outputs are checked through Media's length,
 * stream and sample-rate helpers and through the activity's public fields.
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.editing.EditingCallbacks;
import app.model.Song;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.SoundListActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The editing screen's jobs, each driven through its buttons and widgets on a clip made with ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {
    /**
     * Kept so tests can drive lifecycle steps, such as pause and resume, after setup.
     */
    private ActivityController<EditingActivity> controller;
    private EditingActivity activity;

    /**
     * Each call builds and sets up a new activity and overwrites both fields, so every helper then
     * acts on the newest one; backAsksOnlyWhenThereAreEdits opens twice this way.
     */
    private EditingActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditingActivity.class).putExtra("video_path", path);
        controller = Robolectric.buildActivity(EditingActivity.class, intent).setup();
        return activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Waits until the history holds the original plus the given number of edits; the newest. */
    private String edits(int count) {
        // The count excludes the original: edits(2) waits for size 3 and returns index 2.
        Media.waitFor(() -> activity.videoPaths.size() == count + 1);
        return activity.videoPaths.get(count);
    }

    @Test
    public void openReadsLengthSpansRangeAndLoadsThumbnails() {
        open(Media.clip("clip4.mp4", 4, "320x240"));
        // The length is in milliseconds, within 100 ms of the clip's 4 s.
        assertEquals(4000, activity.videoDurationMs, 100);
        assertEquals("4", activity.selectedPartDuration);
        // On the 4 s clip the range bar opens at 0..3, while the trimmer bar checked below has a
        // max of 4.
        assertEquals(0, activity.rangeSeekBar.getLeftSeekBar().getProgress(), 0);
        assertEquals(3, activity.rangeSeekBar.getRightSeekBar().getProgress(), 0);
        // Thumbnails load in the background; the wait is for the tenth frame view, index 9, to
        // receive a drawable.
        Media.waitFor(() -> activity.frameViews.get(9).getDrawable() != null);
        // Undo stays hidden while the history holds only the original.
        assertEquals(View.GONE, visibility(R.id.ly_undo));

        Media.waitFor(() -> activity.trimmerSeekBar != null);
        assertEquals(4, activity.trimmerSeekBar.getMax());
        // Setting the range to 0..1 drives playback. The trimmer's progress reaches 1, then play
        // stops, and the position read afterwards is under 1000 ms.
        activity.rangeSeekBar.setProgress(0, 1);
        Media.play(() -> activity.trimmerSeekBar.getProgress() == 1);
        Media.play(() -> !activity.mainPlayer.getPlayWhenReady());
        assertTrue(activity.mainPlayer.getCurrentPosition() < 1000);
    }

    @Test
    public void trimWritesTheRangeAndOffersUndo() {
        open(Media.clip("clip4.mp4", 4, "320x240"));
        // Range 1..3 on the 4 s clip gives the 2 s trimmed length asserted below: 3 - 1 = 2.
        activity.rangeSeekBar.setProgress(1, 3);
        click(R.id.btn_trim);
        String trimmed = edits(1);
        assertEquals(2, Media.seconds(trimmed), 0.3);
        assertEquals(View.VISIBLE, visibility(R.id.ly_undo));

        // The next edit works on the newest entry, under a new name; the reload put the range bar at 0..1.
        click(R.id.btn_trim);
        String again = edits(2);
        assertTrue(again.endsWith("edit_1.mp4"));
        // The first trim's file stays on disk, so the second trim wrote a new file instead of
        // overwriting its input.
        assertTrue(new File(trimmed).exists());
        // Trimming 0..1 of the 2 s file leaves 1 s.
        assertEquals(1, Media.seconds(again), 0.3);

        // A third takes a name no earlier edit has, whichever the input's is.
        click(R.id.btn_trim);
        assertTrue(edits(3).endsWith("edit_2.mp4"));
        // Rechecking the first edit's length shows the third edit left that file untouched.
        assertEquals(2, Media.seconds(trimmed), 0.3);
    }

    @Test
    public void slowMotionStretchesTheRangeBySpeed() {
        open(Media.clip("clip4.mp4", 4, "320x240"));
        click(R.id.btn_slow_motion);
        // The slow-motion panel hides the main editing buttons; cancelling brings them back and
        // adds nothing to the history.
        assertEquals(View.GONE, visibility(R.id.ly_editing_buttons));
        click(R.id.cancel_slowmotion);
        assertEquals(View.VISIBLE, visibility(R.id.ly_editing_buttons));

        click(R.id.btn_slow_motion);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(3);
        // Speed progress 3 on the range 0..2 gives 2 s stretched threefold, which is the 6 s
        // asserted next with 0.5 s tolerance.
        activity.rangeSeekBar.setProgress(0, 2);
        click(R.id.apply_slowmotion);
        assertEquals(6, Media.seconds(edits(1)), 0.5);
    }

    @Test
    public void rotateUsesTheArcAngleThenResets() {
        open(Media.clip("clip4.mp4", 4, "320x240"));
        click(R.id.btn_video_rotation);
        SeekBar arc = activity.findViewById(R.id.angle_seekbar);
        TextView angle = activity.findViewById(R.id.tv_angel);
        arc.setProgress(45);
        // An angle set and then cancelled does not carry over; the label is back to "0".
        click(R.id.cancel_video_rotation);
        assertEquals("0", angle.getText().toString());

        click(R.id.btn_video_rotation);
        arc.setProgress(90);
        assertEquals("90", angle.getText().toString());
        click(R.id.apply_video_rotation);
        // Applying resets the label to "0" at once, before the edit finishes.
        assertEquals("0", angle.getText().toString());
        String rotated = edits(1);
        // Rotation keeps both streams and the full 4 s length.
        assertEquals("video,audio", Media.streams(rotated));
        assertEquals(4, Media.seconds(rotated), 0.3);
    }

    @Test
    public void videoToAudioNeedsAQualityAndWritesSoundOnly() {
        open(Media.clip("clip4.mp4", 4, "320x240"));
        click(R.id.btn_video_to_audio);
        // Without a quality chosen, apply only shows a toast, and the history still holds just the
        // original.
        click(R.id.apply_video_to_audio);
        assertEquals("Please select a quality", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.videoPaths.size());

        ((RadioButton) activity.findViewById(R.id.rb_quality_1)).setChecked(true);
        click(R.id.apply_video_to_audio);
        String audio = edits(1);
        // The output keeps the edit_N naming but uses an upper-case .AAC extension.
        assertTrue(audio.matches(".*/edit_\\d+\\.AAC"));
        assertEquals("audio", Media.streams(audio));
        // Encoded at 40k: 4 s take about 20 kB, where the clip's own 70k sound would take 35.
        assertTrue(new File(audio).length() < 28_000);
        // audioOnly makes the save dialog's name field end in .mp3, as checked next.
        assertTrue(activity.audioOnly);
        click(R.id.ly_save);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.name);
        assertTrue(name.getText().toString().endsWith(".mp3"));
    }

    @Test
    public void addSoundReplacesTheVideosSound() {
        open(Media.clip("clip4.mp4", 4, "320x240"));
        click(R.id.btn_audio_changer);
        assertEquals(View.VISIBLE, visibility(R.id.ly_audio_changer));
        click(R.id.btn_add_sound);
        // Add Sound starts SoundListActivity for a result with request code 11. The test answers
        // that request itself with a Song extra.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SoundListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(11, request.requestCode);

        Song song = new Song();
        song.title = "tone";
        song.path = Media.song("tone22k.m4a", 6);
        song.duration = "6000";
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("song", song));
        controller.pause().resume();
        assertEquals("tone", ((TextView) activity.findViewById(R.id.tv_sound_name)).getText().toString());
        // The song's duration string "6000" is shown in minutes and seconds as "0:06".
        assertEquals("0:06", ((TextView) activity.findViewById(R.id.tv_sound_duration)).getText().toString());
        ((SeekBar) activity.findViewById(R.id.seekBar_sound)).setProgress(1000);
        // The sound bar's progress is stored unchanged as audioStartOffset, 1000 to 1000.
        assertEquals(1000, activity.audioStartOffset);

        // Removing the sound hides its info panel and adds no edit to the history.
        click(R.id.iv_remove_sound);
        assertEquals(View.GONE, visibility(R.id.ly_sound_info));
        assertEquals(1, activity.videoPaths.size());
        // The panel is made visible again by hand before apply. The mixed output then still uses
        // the chosen song, as its 22050 sample rate shows.
        activity.findViewById(R.id.ly_sound_info).setVisibility(View.VISIBLE);
        controller.pause().resume();
        // Apply waits until the player reports a positive duration.
        Media.waitFor(() -> activity.mainPlayer.getDuration() > 0);
        click(R.id.apply_audio_changer);
        String mixed = edits(1);
        assertEquals("video,audio", Media.streams(mixed));
        assertEquals("22050", Media.sampleRate(mixed));
    }

    @Test
    public void cancelAudioChangerRunsNothing() {
        open(Media.clip("clip4.mp4", 4, "320x240"));
        click(R.id.btn_audio_changer);
        click(R.id.cancel_audio_changer);
        assertEquals(View.GONE, visibility(R.id.ly_audio_changer));
        assertEquals(View.VISIBLE, visibility(R.id.ly_editing_buttons));
        // Cancel closes the panel, restores the buttons and leaves the history at the original
        // alone.
        assertEquals(1, activity.videoPaths.size());
    }

    @Test
    public void undoDeletesTheNewestEditButNeverTheOriginal() {
        String original = Media.clip("clip4.mp4", 4, "320x240");
        open(original);
        click(R.id.btn_trim);
        String trimmed = edits(1);
        // The player is held before undo so the test can see the replaced instance left in
        // STATE_IDLE.
        ExoPlayer replaced = activity.mainPlayer;
        // Undo deletes the newest edit's file, drops it from the history and hides the undo button
        // again.
        click(R.id.ly_undo);
        assertEquals(Player.STATE_IDLE, replaced.getPlaybackState());
        assertFalse(new File(trimmed).exists());
        assertEquals(1, activity.videoPaths.size());
        assertEquals(View.GONE, visibility(R.id.ly_undo));
        // A second undo with only the original in the history leaves that file on disk.
        click(R.id.ly_undo);
        assertTrue(new File(original).exists());
    }

    @Test
    public void backAsksOnlyWhenThereAreEdits() {
        open(Media.clip("clip4.mp4", 4, "320x240"));
        // With no edits, back finishes at once and shows no dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        open(Media.clip("clip4.mp4", 4, "320x240"));
        click(R.id.btn_trim);
        edits(1);
        activity.onBackPressed();
        // With an edit, back shows a dialog. Its close button keeps the activity open; its save
        // button finishes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCommandShowsItsCodeAndCancelStaysQuiet() throws Exception {
        File broken = new File(Media.DIR, "broken.mp4");
        // A file of plain text bytes under an .mp4 name makes the trim command fail. The toast
        // reports exit code 1, and no edit is added.
        Files.write(broken.toPath(), "not a video".getBytes());
        open(broken.getPath());
        click(R.id.btn_trim);
        Media.waitFor(() -> ShadowToast.showedToast("Opps something went wrong... error code = 1"));
        assertEquals(1, activity.videoPaths.size());

        // onCommandFinished is called directly with 255. That code shows no error toast and leaves
        // both the history and the player in place.
        new EditingCallbacks(activity, new ProgressDialog(activity), "cancelled.mp4").onCommandFinished(255);
        assertFalse(ShadowToast.showedToast("Opps something went wrong... error code = 255"));
        assertEquals(1, activity.videoPaths.size());
        assertNotNull(activity.mainPlayer);
    }
}
