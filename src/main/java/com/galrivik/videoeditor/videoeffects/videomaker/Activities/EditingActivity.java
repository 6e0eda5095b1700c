/*
 * Runs the video editing screen. videoPaths is a history whose last entry is the file that is
 * shown, played and edited, and it starts from the path the launching intent supplies. The range
 * slider stores the chosen part as editStartPosition, selectedPartDuration and rightRangeValue,
 * which the slow-motion, sound-replacement and rotation FFmpeg commands read; each command writes
 * to a fresh edit_N file through runFfmpeg. A second player can play a picked song next to the
 * video, kept in step by PlaybackTickTask and the trimmer seek-bar listeners. Undo deletes the
 * newest file and reloadMedia rebuilds playback for the previous one, while onPause releases the
 * players and onResume builds them again.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import app.editing.AddSoundClickListener;
import app.editing.AudioQualityClickListener;
import app.editing.BackPressClickListener;
import app.editing.BubbleProgressListener;
import app.editing.DialogCancelClickListener;
import app.editing.DialogDismissClickListener;
import app.editing.EditingButtonsClickListener;
import app.editing.EditingCallbacks;
import app.editing.EditingDialogClickListener;
import app.editing.EditingOptionsClickListener;
import app.editing.ProgressLabelListener;
import app.editing.RateClickListener;
import app.editing.SaveVideoClickListener;
import app.editing.SeekBarTimelineListener;
import app.editing.SlowMotionClickListener;
import app.editing.TrimClickListener;
import app.editing.VideoFrameLoaderThread;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.galrivik.videoeditor.videoeffects.videomaker.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jaygoo.widget.RangeSeekBar;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.xw.repo.BubbleSeekBar;

import app.model.Song;

import utils.FileUtils;

import crash.CrashLog;

import ffmpeg.AsyncFFmpegTask;
import ffmpeg.FFmpegExecutor;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class EditingActivity extends AppCompatActivity {

    /**
     * selectedSpeed is read only by the slow-motion apply button. rightRangeValue is the right end
     * of the selected part in whole seconds, and PlaybackTickTask and the seek-bar listeners
     * compare positions against it.
     */
    public int selectedSpeed, rightRangeValue;
    /**
     * Holds the current PlaybackPoller. PlaybackTickTask reposts whatever this field holds every
     * 500 ms and sets it to null once mainPlayer is null.
     */
    public Runnable progressRunnable;
    /**
     * operationName only goes to the crash log in runFfmpeg. selectedPartDuration is the part
     * length in whole seconds as a string; it is passed to FFmpeg -t and multiplied by the speed
     * for slow motion.
     */
    public String operationName, selectedPartDuration;
    public TextView angleText;
    public RangeSeekBar rangeSeekBar;
    public static final int ZERO_VALUE = 0;
    public ArcSeekBar angleSeekBar;
    public PlayerView playerView;
    /**
     * mainPlayer plays the last history file. audioPlayer is built in onResume for a picked song,
     * and it is released and set to null when the sound is applied or cancelled.
     */
    public ExoPlayer mainPlayer, audioPlayer;
    public SeekBar trimmerSeekBar;
    public Song selectedSong;
    /**
     * Start of the part in whole seconds, as a decimal string. PlaybackTickTask parses it with
     * Long.parseLong, so it must always hold an integer string.
     */
    public String editStartPosition = "0";
    /**
     * The last entry is the file on screen. Result callbacks append entries, and only undo removes
     * them, never the first one.
     */
    public final ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Holds the views frame_1 to frame_10 in that order, added once in init.
     */
    public final ArrayList<ImageView> frameViews = new ArrayList<>();
    public LinearLayout undoLayout;
    public long videoDurationMs;
    /**
     * isResumed is true between onResume and onPause. exitDialogDisabled makes back skip the save
     * prompt. audioOnly picks .mp3 over .mp4 for the default save name.
     */
    public boolean isResumed = false, exitDialogDisabled = false, audioOnly = false;
    /**
     * Position in the song, in milliseconds, that lines up with the video start. It is added to
     * the video position when syncing, and divided by 1000 for the song's FFmpeg -ss.
     */
    public long audioStartOffset = 0;
    /**
     * Registered in a field initializer, which runs before onCreate, because the Activity Result
     * API requires registration before the activity starts. A RESULT_OK that carries data appends
     * its edited_video_path extra to the history; any other result only logs or does nothing.
     */
    public final ActivityResultLauncher<Intent> editResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                String logMsg = "onActivityResult: WE DID NOT GOT IT : ";
                                if (result.getData() != null) {
                                    videoPaths.add(result.getData().getExtras().getString("edited_video_path"));
                                    logMsg = "onActivityResult: WE GOT IT : ";
                                    logMsg += result.getData().getExtras().getString("edited_video_path");
                                }
                                Log.d("MyLog", logMsg);
                            }
                        }
                    });

    /**
     * Shows a non-cancelable progress dialog and releases the main player before the job touches
     * the file. It then runs the command on AsyncTask's shared thread pool under a new id from
     * FFmpegExecutor's counter, and EditingCallbacks receives the dialog and outputFile. Because
     * mainPlayer becomes null here, the PlaybackTickTask loop also ends at its next tick.
     */
    public final void runFfmpeg(String outputFile, String[] command) {
        ProgressDialog progressDialog = new ProgressDialog(EditingActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Processing....");
        progressDialog.show();
        //pause the player when we start ffmpeg task
        if (mainPlayer != null) {
            mainPlayer.setPlayWhenReady(false);
            mainPlayer.release();
            mainPlayer = null;
        }
        Log.d("mylog", "executeFfmpeg: editStartPosition = " + editStartPosition + " and " + selectedPartDuration);
        CrashLog.getInstance().log("Executing " + operationName + " command now");
        EditingCallbacks callbacks = new EditingCallbacks(this, progressDialog, outputFile);
        long executionId = FFmpegExecutor.executionIdCounter.incrementAndGet();
        AsyncFFmpegTask ffmpegAsyncTask = new AsyncFFmpegTask(
                executionId,
                command,
                callbacks);
        ffmpegAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Clears the not-touchable window flag so the window accepts touches again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Called from onCreate after setContentView, because every findViewById here needs the
     * inflated layout. It builds the first player from the intent path and sets the range slider
     * to the whole video. It also wires the video-to-audio panel, fills frameViews and starts
     * VideoFrameLoaderThread.
     */
    public final void init() {
        //Getting the video from intent
        videoPaths.add(getIntent().getStringExtra("video_path"));
        //Setting up the main player
        playerView = findViewById(R.id.video_view);
        //Initialize main player
        mainPlayer = new ExoPlayer.Builder(this).build();
        //set the player view
        playerView.setPlayer(mainPlayer);
        //setting seekbar range
        rangeSeekBar = findViewById(R.id.sb_range_1);
        // Undo layout
        undoLayout = findViewById(R.id.ly_undo);

        Uri fileUri = Uri.fromFile(new File(videoPaths.get(videoPaths.size() - 1)));
        String mediaId;
        if (fileUri != null) {
            mediaId = fileUri.toString();
        } else {
            mediaId = null;
        }
        // Media item covering the whole file
        MediaItem mediaItem = MediaItem.fromUri(Objects.requireNonNull(mediaId));
        mainPlayer.setMediaItem(mediaItem);
        mainPlayer.setPlayWhenReady(true);
        mainPlayer.prepare();
        //Load the duration of video
        loadVideoDuration();
        // loadVideoDuration has just run, so videoDurationMs and the whole-video part are set
        // before the slider reads them.
        try {
            // The slider works in whole seconds, rounded. For 12,345 ms the range is 0 to 12, the
            // right thumb goes to round(11.345) = 11, and there are 12 steps.
            rangeSeekBar.setRange(0, Math.round(videoDurationMs / 1000.0f), rangeSeekBar.minInterval);
            rangeSeekBar.setProgress(0, Math.round((videoDurationMs / 1000.0f) - 1));
            rangeSeekBar.setSteps(Math.round((videoDurationMs / 1000.0f)));
            rangeSeekBar.setOnRangeChangedListener(new rangeseekbar.OnRangeChangedListener() {
                @Override
                public void onStartTrackingTouch() {
                }

                @Override
                public void onStopTrackingTouch() {

                }

                @Override
                public void onRangeChanged(RangeSeekBar rangeSeekBar) {
                    // Thumb values are rounded to whole seconds. With left 3 and right 9,
                    // editStartPosition becomes "3", rightRangeValue 9 and selectedPartDuration
                    // "6", and the video seeks to 3000 ms.
                    int leftValue = Math.round(rangeSeekBar.getLeftSeekBar().getProgress());
                    int rightValue = Math.round(rangeSeekBar.getRightSeekBar().getProgress());
                    editStartPosition = String.valueOf(leftValue);
                    rightRangeValue = rightValue;
                    selectedPartDuration = String.valueOf((rightValue - leftValue));
                    Log.d("mylog123", "onRangeChanged: leftValue = " + leftValue + " rightValue = " + rightValue + " editStartPosition = " + editStartPosition + " rightRangeValue = " + rightRangeValue + " editSelectedPartDuration = " + selectedPartDuration);
                    mainPlayer.seekTo(leftValue * 1000L);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mylog123", e.getMessage());
        }

        CheckBox checkBox = findViewById(R.id.checkBox1);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Toggling the box has no effect
            }
        });
        // A playback error of this first player is shown in a long toast with its message and
        // logged with its code.
        mainPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                if (error == null) return;

                String toastMsg = "Error loading media file = " + error.getMessage();
                Toast.makeText(EditingActivity.this, toastMsg, Toast.LENGTH_LONG).show();
                Log.d("mylog", "onPlayerError: " + error.errorCode + " e = " + error.getMessage());
            }
        });
        // On the first rendered frame this listener sets up the trimmer bar and starts the
        // progress loop, but only if the bar is not set up yet.
        mainPlayer.addListener(new TrimmerFirstFrameListener(this));
        // Shared buffer handed, with the activity, to BubbleProgressListener.
        final StringBuilder updateProgressText = new StringBuilder();

        checkBox.setChecked(false);
        BubbleSeekBar bubbleSeekBar = findViewById(R.id.seekBar);
        bubbleSeekBar.setOnProgressChangedListener(new BubbleProgressListener(this, updateProgressText));
        // <editor-fold defaultstate="collapsed" desc="Video To Audio">
        RadioGroup qualityGroup = findViewById(R.id.radio_group_quality);
        // Apply gets the radio group itself, so the quality checked at click time is the one read.
        findViewById(R.id.cancel_video_to_audio).setOnClickListener(new EditingButtonsClickListener(this));
        findViewById(R.id.apply_video_to_audio).setOnClickListener(new AudioQualityClickListener(this, qualityGroup));
        //</editor-fold>
        frameViews.add(findViewById(R.id.frame_1));
        frameViews.add(findViewById(R.id.frame_2));
        frameViews.add(findViewById(R.id.frame_3));
        frameViews.add(findViewById(R.id.frame_4));
        frameViews.add(findViewById(R.id.frame_5));
        frameViews.add(findViewById(R.id.frame_6));
        frameViews.add(findViewById(R.id.frame_7));
        frameViews.add(findViewById(R.id.frame_8));
        frameViews.add(findViewById(R.id.frame_9));
        frameViews.add(findViewById(R.id.frame_10));
        // The ten frame views are added before this thread starts; the thread receives the
        // activity.
        VideoFrameLoaderThread videoFrameLoaderThread = new VideoFrameLoaderThread(this);
        videoFrameLoaderThread.start();
        Log.d("trimming", "getVideoFrames: started");
    }

    /**
     * Rebuilds playback for the last history entry. Called from onResume and after undo.
     */
    public final void reloadMedia() {
        // The undo row shows only when the history holds more than the original file.
        if (videoPaths.size() > 1) undoLayout.setVisibility(View.VISIBLE);
        else undoLayout.setVisibility(View.GONE);
        // A player still live, as on undo, is released before it is replaced.
        if (mainPlayer != null) mainPlayer.release();
        //Initialize main player
        mainPlayer = new ExoPlayer.Builder(this).build();
        //set the player view
        playerView.setPlayer(mainPlayer);

        Uri fileUri = Uri.fromFile(new File(videoPaths.get(videoPaths.size() - 1)));
        String mediaId;
        if (fileUri != null) {
            mediaId = fileUri.toString();
        } else {
            mediaId = null;
        }
        // Media item covering the whole file
        MediaItem mediaItem = MediaItem.fromUri(Objects.requireNonNull(mediaId));
        mainPlayer.setMediaItem(mediaItem);
        mainPlayer.setPlayWhenReady(true);
        mainPlayer.prepare();
        //Load the duration of video
        loadVideoDuration();
        // Frames are reloaded for the new last file, as in init.
        VideoFrameLoaderThread videoFrameLoaderThread = new VideoFrameLoaderThread(this);
        videoFrameLoaderThread.start();
        Log.d("trimming", "getVideoFrames: started");
        try {
            if (rangeSeekBar != null) {
                rangeSeekBar.setRange(0, Math.round(videoDurationMs / 1000.0f), rangeSeekBar.minInterval);
                rangeSeekBar.setProgress(0, Math.round((videoDurationMs / 1000.0f) - 1));
                rangeSeekBar.setSteps(Math.round((videoDurationMs / 1000.0f)));
            }
            // Inside the try, so a trimmer bar that is not set up yet only logs and skips the
            // reset.
            trimmerSeekBar.setMax((int) videoDurationMs / 1000);
            trimmerSeekBar.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mylog", "seekBar.setMax: " + e.getMessage());
        }
        // While a song is set up, the video is muted so only the song is heard.
        if (findViewById(R.id.ly_sound_info).getVisibility() == View.VISIBLE) {
            mainPlayer.setVolume(0.0F);
        }
        mainPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                String logMsg = null;
                if (error == null) return;

                // Codes 0, 1 and 2 each add their own log line before the common log and toast.
                // Any other code gets only the common ones.
                switch (error.errorCode) {
                    case 0:
                        logMsg = "onPlayerError: TYPE_SOURCE" + error.getMessage();
                        Log.d("mylog", logMsg);
                        break;
                    case 1:
                        logMsg = "onPlayerError: TYPE_RENDERER" + error.getMessage();
                        Log.d("mylog", logMsg);
                        break;
                    case 2:
                        logMsg = "onPlayerError: TYPE_UNEXPECTED" + error.getMessage();
                        Log.d("mylog", logMsg);
                        break;
                }
                Log.d("mylog", "onPlayerError: " + error.errorCode + " e = " + error.getMessage());
                String toastMsg = "Error loading media file = " + error.getMessage();
                Toast.makeText(EditingActivity.this, toastMsg, Toast.LENGTH_LONG).show();
            }
        });
        // Unlike init, this player's listener gives the trimmer bar a SoundSeekBarListener, and it
        // acts only while the bar is still null.
        mainPlayer.addListener(new SoundFirstFrameListener(this));
    }

    /**
     * Request code 11 brings a picked song. Codes 12 and 13 append the edited_video_path extra to
     * the history when data is present. These results come through startActivityForResult, apart
     * from editResultLauncher.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) { //when coming from sound picker
            if (data != null) {
                // A song is kept only with a non-null duration, because onResume parses it as
                // milliseconds. Showing the sound panel is what makes onResume set up the audio
                // player.
                Song song = (Song) data.getSerializableExtra("song");
                if (song != null && song.duration != null) {
                    selectedSong = song;
                    findViewById(R.id.ly_sound_info).setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Reached when data is null, or when the song or its duration is missing.
            Toast.makeText(this, "Opps something went wrong!!!", Toast.LENGTH_LONG).show();
        } else if (requestCode == 12) { //when coming from video picker
            if (data != null) {
                videoPaths.add(data.getExtras().getString("edited_video_path"));
            }
        } else if (requestCode == 13) {
            if (data != null) {
                videoPaths.add(data.getExtras().getString("edited_video_path"));
            }
        }
    }

    /**
     * Pauses both players first.
     */
    @Override
    public final void onBackPressed() {
        //pause both players
        if (audioPlayer != null) {
            audioPlayer.setPlayWhenReady(false);
        }
        if (mainPlayer != null) {
            mainPlayer.setPlayWhenReady(false);
        }
        // With the prompt enabled and at least one edit in the history, back shows the exit dialog
        // and returns without leaving. Otherwise, for example with only the original path, it
        // stops and releases both players and leaves through super.
        if (!exitDialogDisabled) {
            if (videoPaths.size() > 1) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.round_white);
                dialog.setContentView(R.layout.dialog_box_exit);
                TextView cancelBtn = dialog.findViewById(R.id.close);
                TextView saveBtn = dialog.findViewById(R.id.save);
                cancelBtn.setOnClickListener(new DialogDismissClickListener(dialog));
                saveBtn.setOnClickListener(new BackPressClickListener(this));
                dialog.show();
                return;
            } else {
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                }
                if (mainPlayer != null) {
                    mainPlayer.stop();
                    mainPlayer.release();
                }
            }
        } else {
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
            if (mainPlayer != null) {
                mainPlayer.stop();
                mainPlayer.release();
            }
        }
        super.onBackPressed();
    }

    /**
     * Rebuilds the song player and its panel when the sound panel is visible and a song is set,
     * since onPause released the old one.
     */
    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        if (findViewById(R.id.ly_sound_info).getVisibility() == View.VISIBLE) {
            Song song = selectedSong;
            if (song != null) {
                findViewById(R.id.ly_sound_info).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_add_sound).setVisibility(View.GONE);
                TextView tvSoundName = findViewById(R.id.tv_sound_name);
                TextView tvSoundDuration = findViewById(R.id.tv_sound_duration);
                if (song != null) {
                    tvSoundName.setText(song.title);
                }
                if (song != null) {
                    String durationLabel;
                    if (song.duration != null) {
                        // Format milliseconds as [h:]m:ss
                        long durationMs = Long.parseLong(song.duration);
                        // For 3,725,000 ms: hours 1, remainder 125,000, minutes 2, seconds 5,
                        // giving "1:2:05". For 65,000 ms the label is "1:05". Minutes are not
                        // zero-padded.
                        int hours = (int) (durationMs / 3600000L);
                        long remainder = durationMs % 3600000L;
                        int minutes = (int) remainder / 60000;
                        int seconds = (int) (remainder % 60000L / 1000L);
                        durationLabel = (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
                    } else {
                        // Shown when the song has no duration.
                        durationLabel = "0:0";
                    }
                    tvSoundDuration.setText(durationLabel);
                }
                SeekBar seekBar = findViewById(R.id.seekBar_sound);
                if (song != null) {
                    // duration is non-null here because onActivityResult keeps only songs that
                    // have one. The bar max is the raw millisecond count.
                    seekBar.setMax(Integer.parseInt(song.duration));
                }
                seekBar.setOnSeekBarChangeListener(new SeekBarTimelineListener(this));

                //Setting up the secondary player
                audioPlayer = new ExoPlayer.Builder(this).build();
                // A new song player is built on every resume that reaches here, and it starts at
                // the song's beginning. PlaybackTickTask later seeks it to audioStartOffset when
                // the video returns to the part start.
                if (song != null) {
                    String audioPath = String.valueOf(song.path);
                    MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                    mediaItemBuilder.setUri(Uri.parse(audioPath));
                    MediaItem mediaItem = mediaItemBuilder.build();
                    audioPlayer.seekTo(0L);
                    audioPlayer.setMediaItem(mediaItem);
                    audioPlayer.setPlayWhenReady(true);
                    audioPlayer.prepare();
                }
                findViewById(R.id.iv_remove_sound).setOnClickListener(new AddSoundClickListener(this));
            }
        }
        // Both views are set only after the first rendered frame. A resume before that keeps
        // init's player and skips this reload.
        if (playerView != null && trimmerSeekBar != null) {
            startProgressUpdates();
            reloadMedia();
        }
    }

    /**
     * Returns a path "edit_N" plus the input's extension in filesDir/Videos/<user folder>, with N
     * the first from 0 that the folder does not hold yet. The input file name must contain a dot,
     * or substring throws.
     */
    public final String createEditFilePath(String selectedFilePath) {
        Log.d("mylog", "getTargetFilePath selectedFilePath = " + selectedFilePath);
        File file = new File(selectedFilePath);
        String fileName = file.getAbsoluteFile().getName();
        String directoryPath = getFilesDir() + "/Videos";
        File targetDir = new File(directoryPath, FileUtils.getUserFolderName(this));
        // The folder is created first so that list reads an existing directory.
        targetDir.mkdirs();
        // For the input clip.mp4 the filter is built from "edit_.mp4", so it accepts names that
        // start with edit_ and end with .mp4. Only those names can block a candidate below.
        List<String> existingFiles = Arrays.asList(targetDir.list(new PrefixSuffixFilter("edit_" + fileName.substring(fileName.lastIndexOf(".")))));
        int noOfFiles = 0;
        while (true) {
            // Every edit_*.ext name of the folder is checked. For example, with edit_0.mp4 and
            // edit_1.mp4 there, "edit_2.mp4" is returned whichever of them is the input.
            String targetFileName = "edit_" + String.format("%d", noOfFiles) + fileName.substring(fileName.lastIndexOf("."));
            if (!existingFiles.contains(targetFileName)) {
                return new File(targetDir, targetFileName).getPath();
            }
            noOfFiles++;
        }
    }

    /**
     * Reads the duration of the last history file in milliseconds and resets the part to the whole
     * video. For 12,345 ms the result is videoDurationMs 12345, rightRangeValue 12,
     * editStartPosition "0" and selectedPartDuration "12". On any failure a toast is shown and
     * these fields keep their old values. The retriever is released either way.
     */
    public final void loadVideoDuration() {
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(this, Uri.fromFile(new File(videoPaths.get(videoPaths.size() - 1))));
            String time = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoDurationMs = Long.parseLong(time);
            rightRangeValue = (int) (videoDurationMs / 1000L);
            editStartPosition = String.valueOf(ZERO_VALUE);
            selectedPartDuration = String.valueOf(rightRangeValue);
        } catch (Exception exception) {
            Log.d("mylog", "getVideoTotalDuration: " + exception.getMessage());
            Toast.makeText(this, "Opps something went wrong", Toast.LENGTH_LONG).show();
        } finally {
            try {
                metadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The no-argument Handler uses the calling thread's looper, and the first tick runs at once.
     * Each call starts another loop and replaces progressRunnable.
     */
    public final void startProgressUpdates() {
        final Handler handler = new Handler();
        progressRunnable = new PlaybackPoller(this, handler);
        handler.postDelayed(progressRunnable, 0);
    }

    /**
     * requestWindowFeature must come before setContentView, and init needs the inflated layout, so
     * this order is required.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editing);
        init();
        // Each option button hides ly_editing_buttons and shows its own panel, and that panel's
        // apply and cancel swap them back.
        findViewById(R.id.btn_trim).setOnClickListener(new TrimClickListener(this));
        findViewById(R.id.btn_filters).setOnClickListener(new EditingOptionsClickListener(this, 0));
        findViewById(R.id.btn_slow_motion).setOnClickListener(new SlowMotionClickListener(this));
        findViewById(R.id.btn_audio_changer).setOnClickListener(new RateClickListener(this, 0));
        findViewById(R.id.btn_add_sound).setOnClickListener(new EditingDialogClickListener(this, 0));
        //apply slowmotion
        findViewById(R.id.apply_slowmotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ly_slow_motion).setVisibility(View.GONE);
                findViewById(R.id.ly_editing_buttons).setVisibility(View.VISIBLE);
                mainPlayer.release();
                // selectedSpeed values 2 to 8 give the same factor, and any other value keeps 2.
                // setpts multiplies every frame's timestamp, so factor 3 plays the part three
                // times as long.
                float factor = 2f;
                if (selectedSpeed == 2) {
                    factor = 2f;
                } else if (selectedSpeed == 3) {
                    factor = 3f;
                } else if (selectedSpeed == 4) {
                    factor = 4f;
                } else if (selectedSpeed == 5) {
                    factor = 5f;
                } else if (selectedSpeed == 6) {
                    factor = 6f;
                } else if (selectedSpeed == 7) {
                    factor = 7f;
                } else if (selectedSpeed == 8) {
                    factor = 8f;
                }
                String inputFile = new File(videoPaths.get(videoPaths.size() - 1)).getAbsolutePath();
                String outputFile = createEditFilePath(inputFile);
                int selectedSpeedValue = selectedSpeed;
                // The output length grows with the speed: a 10 s part at speed 3 gives -t 30.
                int value = Integer.parseInt(selectedPartDuration) * selectedSpeedValue;
                Log.d("mylog", "slowmotioncommand: editSelectedPartDuration = " + selectedPartDuration + " and selectedSpeedValue = " + selectedSpeedValue + " and new value = " + value);
                // Cuts from editStartPosition, drops the audio with -an, and re-encodes the
                // stretched video as MPEG-4 at 15 fps.
                String[] command = new String[]{"-y",
                        "-ss", editStartPosition, "-i", inputFile,
                        "-filter:v", "setpts=" + factor + "*PTS", "-an",
                        "-r", "15", "-ab", "128k", "-vcodec", "mpeg4", "-b:v", "2500k",
                        "-sample_fmt", "s16", "-strict", "experimental", "-t", String.valueOf(value), outputFile};
                operationName = "Slowmotion";
                runFfmpeg(outputFile, command);
            }
        });
        findViewById(R.id.cancel_slowmotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ly_slow_motion).setVisibility(View.GONE);
                findViewById(R.id.ly_editing_buttons).setVisibility(View.VISIBLE);
            }
        });
        //apply audio changer
        findViewById(R.id.apply_audio_changer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.btn_add_sound).setVisibility(View.VISIBLE);
                findViewById(R.id.ly_sound_info).setVisibility(View.GONE);
                findViewById(R.id.ly_audio_changer).setVisibility(View.GONE);
                findViewById(R.id.ly_editing_buttons).setVisibility(View.VISIBLE);
                // The command runs only for a song with a path. The panels are reset either way.
                if (selectedSong != null && selectedSong.path != null) {
                    try {
                        mainPlayer.release();
                        audioPlayer.stop();
                        audioPlayer.release();
                        audioPlayer = null;
                        String inputFile = new File(videoPaths.get(videoPaths.size() - 1)).getAbsolutePath();
                        String outputFile = createEditFilePath(inputFile);
                        operationName = "Audio change";
                        // Takes the cut part's stream 0 from input 0 and stream 0 of the song,
                        // copying both without re-encoding. The song starts audioStartOffset /
                        // 1000 whole seconds in, so 4500 ms gives 4.
                        String[] command = new String[]{"-y",
                                "-ss", editStartPosition, "-t", selectedPartDuration, "-i", inputFile, "-ss", String.valueOf(audioStartOffset / 1000),
                                "-i", selectedSong.path, "-map", "0:0", "-map",
                                "1:0", "-acodec",
                                "copy", "-vcodec", "copy", "-preset", "ultrafast",
                                "-ss", "0", "-t", String.valueOf(mainPlayer.getDuration() / 1000), outputFile};
                        runFfmpeg(outputFile, command);
                    } catch (Exception e) {
                        // Any failure while building or starting the job ends in this toast, after
                        // the panels have already been reset.
                        Toast.makeText(EditingActivity.this, "Opps something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        findViewById(R.id.cancel_audio_changer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the song player and resets the panels without running FFmpeg.
                mainPlayer.setVolume(15.0F);
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                }
                findViewById(R.id.btn_add_sound).setVisibility(View.VISIBLE);
                findViewById(R.id.ly_sound_info).setVisibility(View.GONE);
                findViewById(R.id.ly_audio_changer).setVisibility(View.GONE);
                findViewById(R.id.ly_editing_buttons).setVisibility(View.VISIBLE);
            }
        });
        //Video combination
        findViewById(R.id.btn_video_combiner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainPlayer.release();
                Intent intent = new Intent(EditingActivity.this, VideoListActivity.class);
                intent.putExtra("video_combination", true);
                intent.putExtra("video_path", videoPaths.get(videoPaths.size() - 1));
                startActivityForResult(intent, 12);
            }
        });
        //Video rotation
        findViewById(R.id.apply_video_rotation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ly_video_rotation).setVisibility(View.GONE);
                findViewById(R.id.ly_editing_buttons).setVisibility(View.VISIBLE);

                final String inputFile = new File(videoPaths.get(videoPaths.size() - 1)).getAbsolutePath();
                final String outputFile = createEditFilePath(inputFile);
                // The angle is the degree text in angleText. FFmpeg evaluates the rotate
                // expression, so "90" becomes rotate=90*PI/180; the audio is copied.
                String angleValue = angleText.getText().toString();
                operationName = "Video rotation";
                String[] command = new String[]{"-y",
                        "-ss", editStartPosition, "-t", selectedPartDuration, "-i", inputFile, "-filter_complex", "rotate=" + angleValue + "*PI/180", "-c:a", "copy", outputFile};
                runFfmpeg(outputFile, command);
                // The angle is reset only after the job has started with the old value.
                angleText.setText("0");
                angleSeekBar.setProgress(0);
            }
        });
        //cancel
        findViewById(R.id.cancel_video_rotation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ly_video_rotation).setVisibility(View.GONE);
                findViewById(R.id.ly_editing_buttons).setVisibility(View.VISIBLE);
                angleText.setText("0");
                angleSeekBar.setProgress(0);
            }
        });
        // angleSeekBar and angleText are looked up here, so the rotation apply and cancel buttons
        // need this button to have been pressed first.
        findViewById(R.id.btn_video_rotation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                angleSeekBar = findViewById(R.id.angle_seekbar);
                angleText = findViewById(R.id.tv_angel);
                angleSeekBar.setOnProgressChangedListener(new ProgressLabelListener(EditingActivity.this));
                findViewById(R.id.ly_video_rotation).setVisibility(View.VISIBLE);
                findViewById(R.id.ly_editing_buttons).setVisibility(View.GONE);
            }
        });
        // The on-screen back arrow goes through the same save prompt as the system back.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.iv_share).setOnClickListener(new ShareClickListener(EditingActivity.this));

        // Opens a naming dialog for saving the last history file into MyCreations under the user
        // folder. The default name is the user folder, an underscore, the current time in
        // milliseconds, and .mp3 or .mp4 by audioOnly. SaveVideoClickListener gets the name field,
        // folder, source file and dialog.
        findViewById(R.id.ly_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String selectedFilePath = videoPaths.get(videoPaths.size() - 1);
                final File sourceFile = new File(selectedFilePath);
                final File targetDir = new File(getFilesDir(), "/" + FileUtils.getUserFolderName(EditingActivity.this) + "/MyCreations");
                if (!targetDir.exists())
                    targetDir.mkdirs();
                String targetFileName = FileUtils.getUserFolderName(EditingActivity.this) + "_" + Calendar.getInstance().getTimeInMillis() + (audioOnly ? ".mp3" : ".mp4");
                final Dialog dialog = new Dialog(EditingActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.round_white);
                dialog.setContentView(R.layout.dialog_box_edit_name);
                TextView cancelBtn = dialog.findViewById(R.id.close);
                TextView saveBtn = dialog.findViewById(R.id.save);
                EditText fileNameET = dialog.findViewById(R.id.name);
                fileNameET.setText(targetFileName);
                cancelBtn.setOnClickListener(new DialogCancelClickListener(dialog));
                saveBtn.setOnClickListener(new SaveVideoClickListener(EditingActivity.this, fileNameET, targetDir, sourceFile, dialog));
                dialog.show();
            }
        });
        // Shows the video-to-audio panel, whose cancel and apply were wired in init.
        findViewById(R.id.btn_video_to_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ly_video_to_audio).setVisibility(View.VISIBLE);
                findViewById(R.id.ly_editing_buttons).setVisibility(View.GONE);
            }
        });
        // Remove History
        undoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo removes the newest path only if its file was deleted, so the list and the
                // folder stay in step, and the first entry is never removed. A playing song is
                // paused before reloadMedia.
                if (videoPaths.size() > 1) {
                    File lastFile = new File(videoPaths.get(videoPaths.size() - 1));
                    if (lastFile.delete()) {
                        videoPaths.remove(videoPaths.size() - 1);
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.setPlayWhenReady(false);
                        }
                        reloadMedia();
                    }
                }
            }
        });
    }

    /**
     * Releases both players when the screen leaves the foreground; onResume builds new ones.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (mainPlayer != null) {
            mainPlayer.release();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        isResumed = false;
    }

    /**
     * Accepts names that start with the part of baseName before its last dot and end with its
     * extension. For "edit_.mp4", edit_3.mp4 passes and edit_3.mov does not. baseName must contain
     * a dot, or substring throws.
     */
    public static final class PrefixSuffixFilter implements FilenameFilter {
        public final String baseName;

        public PrefixSuffixFilter(String baseName) {
            this.baseName = baseName;
        }

        @Override
        public final boolean accept(File dir, String name) {
            // A null name is rejected before any string test.
            if (name == null) return false;
            return name.startsWith(baseName.substring(0, baseName.lastIndexOf("."))) &&
                    name.endsWith(baseName.substring(baseName.lastIndexOf(".")));
        }
    }
}
