/*
 * Tests for the editor's save dialog, the edited-videos grid, the My Projects list and sharing
 * from both screens. Helpers copy the shared clip into the creations folder, open the editor after
 * one trim, lay out the projects RecyclerView so its view holders exist, and check a share
 * chooser. Clicks are made on real views and the results are read back through Robolectric shadows
 * of activities, dialogs and toasts. The tests then check files on disk, or they check ffprobe
 * readings through Media.
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditedVideos;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.MyProjectsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Saving from the editor, the edited videos, My Projects and sharing. Creations live in the app's
 * files, which are fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {
    /**
     * JUnit makes a new instance for each test, so these fields are evaluated again against that
     * test's application.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final File creations = new File(app.getFilesDir(), "VideoEditor/MyCreations");

    private File creation(String name) throws Exception {
        // The folder does not exist in a fresh files dir. Files.copy refuses an existing name, so
        // each creation name must be new within a test.
        creations.mkdirs();
        File file = new File(creations, name);
        Files.copy(new File(Media.clip("clip4.mp4", 4, "320x240")).toPath(), file.toPath());
        return file;
    }

    /** The editor on the shared clip after one trim; the trimmed file is the newest entry. */
    private EditingActivity editorWithOneEdit() {
        Intent intent = new Intent(app, EditingActivity.class).putExtra("video_path", Media.clip("clip4.mp4", 4, "320x240"));
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class, intent).setup().get();
        // The trim runs off the main thread. The path list grows from 1 to 2 entries: index 0 is
        // the original and index 1 is the trim.
        editor.findViewById(R.id.btn_trim).performClick();
        Media.waitFor(() -> editor.videoPaths.size() == 2);
        return editor;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder projectRow(MyProjectsActivity projects, int position) {
        RecyclerView list = projects.findViewById(R.id.recycle_view);
        // Lays the list out at a fixed size so its rows get bound. After that,
        // findViewHolderForAdapterPosition returns null for a position with no row, which the
        // delete test relies on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Once the device's scanner has answered, the chooser opened shares the scanned uri. */
    private void assertSharedAfterScan(Activity activity, Uri scanned) {
        // Nothing is started by the click itself. The chooser appears only once the main looper
        // runs the scanner's answer.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Media.idleMain();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(scanned, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share text ends with the app's store page, built from the package name.
        assertEquals("Video shared using \n\nVideo Editor\n\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveAsksANameThenCopiesIntoCreationsAndTheEditReopensFromMyProjects() {
        EditingActivity editor = editorWithOneEdit();
        String original = editor.videoPaths.get(0);
        File edit = new File(editor.videoPaths.get(1));
        // The size is kept so the saved copy can be compared with the trim after the trim file is
        // gone.
        long size = edit.length();
        editor.findViewById(R.id.ly_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.name);
        // The name field starts with a default: "VideoEditor_", then 13 digits, then ".mp4".
        assertTrue(name.getText().toString().matches("VideoEditor_\\d{13}\\.mp4"));

        // A name of only spaces is refused: a toast is shown and the dialog stays open.
        name.setText("  ");
        dialog.findViewById(R.id.save).performClick();
        assertEquals("Enter SolomoHelperClass name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The name is typed without an extension and the file appears as holiday.mp4. Afterwards
        // the trim file is gone and the source clip is still there.
        name.setText("holiday");
        dialog.findViewById(R.id.save).performClick();
        assertEquals(size, new File(creations, "holiday.mp4").length());
        assertFalse(edit.exists());
        assertTrue(new File(original).exists());
        assertFalse(dialog.isShowing());
        assertTrue(editor.isFinishing());
        assertEquals(EditedVideos.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // The saved trim (MPEG-4 video) plays in the editor, whose first frame binds the trimmer.
        MyProjectsActivity projects = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        projectRow(projects, 0).itemView.findViewById(R.id.thumbnail).performClick();
        // The intent started by the My Projects click is used as is to build the reopened editor.
        EditingActivity reopened = Robolectric.buildActivity(EditingActivity.class, shadowOf(projects).getNextStartedActivity()).setup().get();
        Media.waitFor(() -> reopened.trimmerSeekBar != null);
        // The (int) cast drops the fraction, so a saved file probed at 3.97 s would expect a seek
        // bar maximum of 3.
        assertEquals((int) Media.seconds(new File(creations, "holiday.mp4").getPath()), reopened.trimmerSeekBar.getMax());
    }

    @Test
    public void editedVideosOpenInAViewerOrReportAMissingFile() throws Exception {
        creation("a.mp4");
        creation("b.mp4");
        creation("c.mp4");
        List<String> expected = new ArrayList<>();
        // File.list gives no set order, so the expected names are taken from that listing and
        // reversed rather than sorted by name.
        for (String name : creations.list()) expected.add(name);
        Collections.reverse(expected);
        EditedVideos edited = Robolectric.buildActivity(EditedVideos.class).setup().get();
        // The edited videos use the same grid and name ids as the device lists, so the
        // MediaListsTest helpers work here.
        assertEquals(expected, Arrays.asList(MediaListsTest.name(MediaListsTest.row(edited, 0)),
                MediaListsTest.name(MediaListsTest.row(edited, 1)), MediaListsTest.name(MediaListsTest.row(edited, 2))));

        MediaListsTest.row(edited, 0).findViewById(R.id.iv_thumbnail).performClick();
        Intent view = shadowOf(edited).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        // The uri goes through the app's provider authority (package name plus ".provider") and
        // the path of the file under the files dir. The read-grant flag lets the viewer open it.
        assertEquals("content://" + app.getPackageName() + ".provider/files/VideoEditor/MyCreations/" + expected.get(0), view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The file is deleted after the grid was filled, so its row is still there but the click
        // finds no file.
        new File(creations, expected.get(1)).delete();
        MediaListsTest.row(edited, 1).findViewById(R.id.iv_thumbnail).performClick();
        assertEquals("Media not found...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edited).getNextStartedActivity());

        edited.findViewById(R.id.iv_back).performClick();
        assertEquals(MyProjectsActivity.class.getName(), shadowOf(edited).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edited.isFinishing());
    }

    @Test
    public void myProjectsShowEachCreationAndOpenItInTheEditor() throws Exception {
        // This runs before any creation exists, so the creations folder is not there yet.
        MyProjectsActivity empty = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ly_no_data).getVisibility());

        File trip = creation("trip.mp4");
        MyProjectsActivity projects = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        assertEquals(View.GONE, projects.findViewById(R.id.ly_no_data).getVisibility());
        assertEquals("size : 1", text(projects.getWindow().getDecorView(), R.id.tv_total_projects));
        View row = projectRow(projects, 0).itemView;
        assertEquals("trip.mp4", text(row, R.id.name));
        // Shown as minutes and seconds, so the 4-second clip reads 00:04.
        assertEquals("00:04", text(row, R.id.duration));
        // Expected in the format of FileTime.toString for the file's modification time.
        assertEquals("Last modified : " + Files.getLastModifiedTime(trip.toPath()), text(row, R.id.last_updated));
        // Megabytes here means length divided by 1e6, with two decimals. String.format uses the
        // default locale, as the expected text does.
        assertEquals(String.format("Size : %.2fMb", trip.length() / 1e6), text(row, R.id.size));

        row.findViewById(R.id.thumbnail).performClick();
        Intent edit = shadowOf(projects).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(trip.getAbsolutePath(), edit.getStringExtra("video_path"));
    }

    @Test
    public void myProjectsDeleteAsksThenRemovesTheFileOrReportsFailure() throws Exception {
        creation("a.mp4");
        creation("b.mp4");
        MyProjectsActivity projects = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        // Uses the activity's own file order instead of guessing which of a and b is shown first.
        File first = projects.projectFiles.get(0), second = projects.projectFiles.get(1);
        projectRow(projects, 0).itemView.findViewById(R.id.iv_remove).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", text(ask.getWindow().getDecorView(), R.id.tv_description));
        // The confirm button of the delete dialog has the same id, save, as the save dialog.
        ask.findViewById(R.id.save).performClick();
        assertFalse(first.exists());
        assertFalse(ask.isShowing());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("size : 1", text(projects.getWindow().getDecorView(), R.id.tv_total_projects));
        assertEquals(second.getName(), text(projectRow(projects, 0).itemView, R.id.name));
        // After the delete only one row is laid out, so position 1 has no view holder.
        assertNull(projectRow(projects, 1));

        // Gone meanwhile: the delete fails and the row stays.
        assertTrue(second.delete());
        projectRow(projects, 0).itemView.findViewById(R.id.iv_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("Opps, something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) projects.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void myProjectsShareAPrivateCreationWithNoStream() throws Exception {
        // The creation sits in app-private files, so the scan gives no media uri and the shared
        // stream is null.
        creation("trip.mp4");
        MyProjectsActivity projects = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        projectRow(projects, 0).itemView.findViewById(R.id.iv_share).performClick();
        assertSharedAfterScan(projects, null);
    }

    @Test
    public void editorShareScansTheClipThenSharesItsMediaUri() {
        String clip = Media.clip("clip4.mp4", 4, "320x240");
        Uri media = null;
        // The expected uri is built from the MediaStore row whose DATA column is the clip's path.
        // If there were several matches, the last one would win.
        try (Cursor rows = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (clip.equals(rows.getString(rows.getColumnIndex(MediaStore.Video.Media.DATA)))) {
                    media = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rows.getLong(rows.getColumnIndex(MediaStore.Video.Media._ID)));
                }
            }
        }
        // Without a MediaStore row for the clip there would be no uri to compare the share with.
        assertNotNull(media);
        Intent intent = new Intent(app, EditingActivity.class).putExtra("video_path", clip);
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class, intent).setup().get();
        editor.findViewById(R.id.iv_share).performClick();
        assertSharedAfterScan(editor, media);
    }
}
