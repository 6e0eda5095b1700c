/*
 * Extracts the sound of the latest clip in the editing activity into a new AAC file. The checked
 * radio button selects either a bitrate or a quality level, and that choice decides the ffmpeg
 * arguments. When a button is checked, playback is paused, a free edit_N.AAC name is found in the
 * user's folder under the app's Videos directory, and the command is passed to the activity's
 * runFfmpeg. When no button is checked, only a toast is shown. The trimmed range comes from the
 * activity's editStartPosition and selectedPartDuration strings.
 */
package app.editing;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.FileUtils;

public final class AudioQualityClickListener implements View.OnClickListener {
    /**
     * Activity that supplies the player, the clip paths, the trim range and runFfmpeg.
     */
    public final EditingActivity activity;
    /**
     * Group whose checked button sets the quality. It is read on each click, so selection changes
     * made after construction are used.
     */
    public final RadioGroup qualityGroup;

    public AudioQualityClickListener(EditingActivity editingActivity, RadioGroup radioGroup) {
        this.activity = editingActivity;
        this.qualityGroup = radioGroup;
    }

    @Override
    public final void onClick(View view) {
        RadioGroup radioGroup = this.qualityGroup;
        // Stays null unless a quality value is matched. A null flag selects the stream-copy
        // command further down.
        String qualityFlag = null;
        // RadioGroup reports -1 when no button is checked, and that case goes to the toast at the
        // end.
        if (radioGroup.getCheckedRadioButtonId() != -1) {
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            int id1 = R.id.rb_quality_1;
            String quality = "40k";
            // Each level sets the value for the next id before testing that id, so quality already
            // holds the right value when a test matches. For example, with rb_quality_3 checked,
            // the id1 and id2 tests fail, quality is set to "64k", the id3 test matches, and "64k"
            // is kept.
            if (checkedRadioButtonId != id1) {
                int id2 = R.id.rb_quality_2;
                quality = "48k";
                if (checkedRadioButtonId != id2) {
                    int id3 = R.id.rb_quality_3;
                    quality = "64k";
                    if (checkedRadioButtonId != id3) {
                        int id4 = R.id.rb_quality_4;
                        quality = "80k";
                        if (checkedRadioButtonId != id4) {
                            int id5 = R.id.rb_quality_5;
                            quality = "96k";
                            if (checkedRadioButtonId != id5) {
                                int id6 = R.id.rb_quality_6;
                                quality = "128k";
                                if (checkedRadioButtonId != id6) {
                                    int id7 = R.id.rb_quality_7;
                                    quality = "160k";
                                    if (checkedRadioButtonId != id7) {
                                        int id8 = R.id.rb_quality_8;
                                        quality = "192k";
                                        if (checkedRadioButtonId != id8) {
                                            int id9 = R.id.rb_quality_9;
                                            quality = "224k";
                                            if (checkedRadioButtonId != id9) {
                                                int id10 = R.id.rb_quality_10;
                                                quality = "256k";
                                                if (checkedRadioButtonId != id10) {
                                                    int id11 = R.id.rb_quality_11;
                                                    quality = "320k";
                                                    if (checkedRadioButtonId != id11) {
                                                        int id12 = R.id.rb_quality_12;
                                                        // From rb_quality_12 on, the values are bare numbers
                                                        // with no "k", so they take the -q:a path instead of
                                                        // -ab. For example, rb_quality_15 gives "4" with
                                                        // -q:a.
                                                        quality = "0";
                                                        if (checkedRadioButtonId != id12) {
                                                            int id13 = R.id.rb_quality_13;
                                                            quality = "2";
                                                            if (checkedRadioButtonId != id13) {
                                                                int id14 = R.id.rb_quality_14;
                                                                quality = "3";
                                                                if (checkedRadioButtonId != id14) {
                                                                    int id15 = R.id.rb_quality_15;
                                                                    quality = "4";
                                                                    if (checkedRadioButtonId != id15) {
                                                                        int id16 = R.id.rb_quality_16;
                                                                        quality = "5";
                                                                        if (checkedRadioButtonId != id16) {
                                                                            int id17 = R.id.rb_quality_17;
                                                                            quality = "6";
                                                                            if (checkedRadioButtonId != id17) {
                                                                                int id18 = R.id.rb_quality_18;
                                                                                quality = "7";
                                                                                if (checkedRadioButtonId != id18) {
                                                                                    int id19 = R.id.rb_quality_19;
                                                                                    quality = "8";
                                                                                    if (checkedRadioButtonId != id19) {
                                                                                        // A checked id outside the twenty leaves quality
                                                                                        // null, so no flag is set and the stream-copy
                                                                                        // command is used.
                                                                                        quality = checkedRadioButtonId == R.id.rb_quality_20 ? "9" : null;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Bitrates ("...k") use -ab, plain levels use -q:a
            if (quality != null) {
                qualityFlag = quality.contains("k") ? "-ab" : "-q:a";
            }
            EditingActivity editingActivity = this.activity;
            // Playback is paused before the conversion starts.
            editingActivity.mainPlayer.pause();
            ArrayList<String> videoPaths = editingActivity.videoPaths;
            // The source is the last entry of videoPaths, which is the most recent clip. An empty
            // list throws IndexOutOfBoundsException here.
            String inputPath = new File(videoPaths.get(videoPaths.size() - 1)).getAbsolutePath();
            String videosPath = editingActivity.getExternalFilesDir("Videos").getPath();
            // The output folder is the user folder under the app-specific Videos directory. It is
            // created if missing, so the listing below has a folder to read.
            File absoluteFile = new File(videosPath + "/" + FileUtils.getUserFolderName(editingActivity)).getAbsoluteFile();
            if (!absoluteFile.isDirectory()) {
                absoluteFile.mkdirs();
            }
            // Snapshot of the folder's edit_*.AAC entries; candidate names are checked against it.
            List existingFiles = Arrays.asList(absoluteFile.list(new EditingActivity.PrefixSuffixFilter("edit_.AAC")));
            // Pick the first edit_N.AAC name that is not taken yet
            int index = 0;
            while (true) {
                int nextIndex = index + 1;
                // Index 0 is tried first. If edit_0.AAC and edit_1.AAC already exist, the loop
                // settles on edit_2.AAC. Names are checked only against the earlier snapshot; the
                // folder is not listed again on each step.
                String fileName = "edit_" + String.format("%d", Integer.valueOf(index)) + ".AAC";
                if (!existingFiles.contains(fileName)) {
                    String videosDir = editingActivity.getExternalFilesDir("Videos").getPath();
                    // This is the same folder as absoluteFile, built again from the same parts.
                    String outputPath = new File(videosDir + "/" + FileUtils.getUserFolderName(editingActivity), fileName).getPath();
                    String[] command;
                    if (qualityFlag != null) {
                        // With a quality, -ss and -t come after -i and act as output options,
                        // trimming while reading from the start; the sound is encoded at that
                        // quality. -y overwrites an existing output.
                        command = new String[]{"-y", "-i", inputPath, "-vn", "-acodec", "aac", qualityFlag, quality, "-vn", "-strict", "experimental", "-ss", editingActivity.editStartPosition, "-t", editingActivity.selectedPartDuration, outputPath};
                    } else {
                        // Without a quality, -ss and -t come before -i, so they act as input
                        // options. The audio is copied with -acodec copy and is not re-encoded.
                        command = new String[]{"-y", "-ss", editingActivity.editStartPosition, "-t", editingActivity.selectedPartDuration, "-i", inputPath, "-vn", "-acodec", "copy", "-strict", "experimental", outputPath};
                    }
                    // The job is labelled "Video to Audio" before runFfmpeg receives the output
                    // path and arguments.
                    editingActivity.operationName = "Video to Audio";
                    editingActivity.runFfmpeg(outputPath, command);
                    // Returning here ends the name search once a job has been started.
                    return;
                }
                index = nextIndex;
            }
        } else {
            // With no checked button, no command is built and playback is not paused.
            Toast.makeText(this.activity, "Please select a quality", Toast.LENGTH_LONG).show();
        }
    }
}
