/*
 * Lets the user trim two videos and join them into one file with FFmpeg. Each clip has its own
 * ExoPlayer, range slider, trimmer seek bar, thumbnail row and progress updater. setUpPlayer1 and
 * setUpPlayer2 build a player and, only while startTime is null, read the clip through its
 * MediaMetadataRetriever to fill its size, duration and default range. The range sliders then keep
 * startTime, clipLength and endSeconds current. The combine button turns those fields into an
 * FFmpeg command and runs it on the thread pool. onPause releases both players, and onResume
 * builds new ones while keeping the range already chosen.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import app.editing.BackClickListener;
import app.editing.MainFrameExtractor;
import app.editing.PrimaryProgressUpdater;
import app.editing.SecondaryFrameExtractor;
import app.editing.SecondaryProgressUpdater;
import app.editing.VideoCombineCallback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.galrivik.videoeditor.videoeffects.videomaker.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jaygoo.widget.RangeSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import utils.FileUtils;

import ffmpeg.AsyncFFmpegTask;
import ffmpeg.FFmpegExecutor;

import rangeseekbar.OnRangeChangedListener;

public class VideoCombinationActivity extends AppCompatActivity {

    /**
     * Frame size comes from each clip's first frame, but only the first video's size sets the
     * output size.
     */
    public int videoWidth1;
    public int videoHeight1;
    public int videoWidth2;
    public int videoHeight2;
    public SeekBar trimmerSeekBar1, trimmerSeekBar2;
    public PlayerView playerView1;
    public PlayerView playerView2;
    public ExoPlayer player1, player2;
    /**
     * Trim start and length are in whole seconds and kept as strings because they go straight into
     * the -ss and -t arguments. A null startTime marks a clip whose metadata has not yet been
     * read.
     */
    public String startTime1;
    public String clipLength1;
    public String startTime2;
    public String clipLength2;
    public RangeSeekBar rangeSlider1;
    public RangeSeekBar rangeSlider2;
    public String path1;
    public String path2;
    public long duration1;
    public long duration2;
    /**
     * This is the trim end in whole seconds; the seek listeners pause playback when the user drags
     * past it.
     */
    public int endSeconds1;
    public int endSeconds2;

    /**
     * Ten thumbnail slots per clip, added in layout order from frame 1 to frame 10.
     */
    public final ArrayList<ImageView> frames1 = new ArrayList<>();
    public final ArrayList<ImageView> frames2 = new ArrayList<>();

    /**
     * These stay open from prepareVideo until onDestroy, because the combine step still reads
     * their audio metadata.
     */
    public final MediaMetadataRetriever retriever1 = new MediaMetadataRetriever();
    public final MediaMetadataRetriever retriever2 = new MediaMetadataRetriever();
    public static final int NO_DELAY = 0;
    /**
     * This is non-null once an updater has been posted, whether by the frame listener or by
     * onResume, so onResume does not post a second one.
     */
    public PrimaryProgressUpdater frameUpdater1;
    public SecondaryProgressUpdater frameUpdater2;
    public boolean isResumed;

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        // The trimmer seek bar is set only after the clip's first frame has rendered, so the first
        // onResume after onCreate skips this block. After onPause, the released player is still
        // referenced, so this check passes and a new player is built.
        if (player1 != null && trimmerSeekBar1 != null) {
            if (frameUpdater1 == null) {
                Handler frameHandler = new Handler();
                frameHandler.postDelayed(frameUpdater1 = new PrimaryProgressUpdater(this, frameHandler), NO_DELAY);
            }
            setUpPlayer1();
        }
        if (player2 != null && trimmerSeekBar2 != null) {
            if (frameUpdater2 == null) {
                Handler frameHandler = new Handler();
                frameHandler.postDelayed(frameUpdater2 = new SecondaryProgressUpdater(this, frameHandler), NO_DELAY);
            }
            setUpPlayer2();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_combinantion);
        init();
    }

    /**
     * Binds the views, builds both players and wires the combine and back buttons. It must run
     * after setContentView.
     */
    public final void init() {
        playerView1 = findViewById(R.id.video_view_1);
        playerView2 = findViewById(R.id.video_view_2);
        rangeSlider1 = findViewById(R.id.video_1_range_slider);
        rangeSlider2 = findViewById(R.id.video_2_range_slider);

        frames1.add(findViewById(R.id.video_1_frame_1));
        frames1.add(findViewById(R.id.video_1_frame_2));
        frames1.add(findViewById(R.id.video_1_frame_3));
        frames1.add(findViewById(R.id.video_1_frame_4));
        frames1.add(findViewById(R.id.video_1_frame_5));
        frames1.add(findViewById(R.id.video_1_frame_6));
        frames1.add(findViewById(R.id.video_1_frame_7));
        frames1.add(findViewById(R.id.video_1_frame_8));
        frames1.add(findViewById(R.id.video_1_frame_9));
        frames1.add(findViewById(R.id.video_1_frame_10));

        frames2.add(findViewById(R.id.video_2_frame_1));
        frames2.add(findViewById(R.id.video_2_frame_2));
        frames2.add(findViewById(R.id.video_2_frame_3));
        frames2.add(findViewById(R.id.video_2_frame_4));
        frames2.add(findViewById(R.id.video_2_frame_5));
        frames2.add(findViewById(R.id.video_2_frame_6));
        frames2.add(findViewById(R.id.video_2_frame_7));
        frames2.add(findViewById(R.id.video_2_frame_8));
        frames2.add(findViewById(R.id.video_2_frame_9));
        frames2.add(findViewById(R.id.video_2_frame_10));


        // Player setup writes to the range sliders, so the sliders must be bound before this call.
        setUpBothPlayers(this);
        findViewById(R.id.btn_combine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] command;
                // The output keeps the first input's extension, taken from the last dot in its
                // file name.
                String fileName = (new File(path1).getAbsoluteFile()).getName();
                // The output folder sits under the app's external Videos directory in a per-user
                // subfolder and is created if it is missing.
                String outputFolder = getExternalFilesDir("Videos").getPath() + "/" + FileUtils.getUserFolderName(VideoCombinationActivity.this);
                File outputDir = new File(outputFolder).getAbsoluteFile();
                if (!outputDir.isDirectory()) {
                    outputDir.mkdirs();
                }
                // The existing names in that folder, as passed by EditingActivity's filter, are
                // the set the loop below must avoid.
                List<String> existingNames = Arrays.asList(outputDir.list(new EditingActivity.PrefixSuffixFilter("edit_" + fileName.substring(fileName.lastIndexOf(".")))));

                // Takes the first "edit_<n>" name not among the folder's edit_* files. For
                // "clip.mp4" with edit_0.mp4 already present, the output is edit_1.mp4.
                int index = 0;
                while (true) {
                    String number = String.format("%d", index);
                    String outputName = "edit_" + number + fileName.substring(fileName.lastIndexOf("."));
                    if (existingNames.contains(outputName)) {
                        index++;
                    } else {
                        String outputPath = new File(getExternalFilesDir("Videos").getPath() + "/" + FileUtils.getUserFolderName(VideoCombinationActivity.this), outputName).getPath();
                        // Both inputs are scaled to the first video's frame size and given a 1:1
                        // sample aspect ratio, because concat needs matching dimensions. For
                        // example, 1280x720 and 640x360 inputs both become 1280x720. When both
                        // have sound, each clip's sound is joined after its picture.
                        String frameSize = (videoWidth1 + "x" + videoHeight1);
                        // HAS_AUDIO must be "yes" for both clips. If either clip is silent, the
                        // whole output has no sound.
                        boolean bothSound = "yes".equals(retriever1.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)) && "yes".equals(retriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
                        String filterGraph = "[0:v]scale=" + frameSize + ",setsar=1:1[v0];[1:v]scale=" + frameSize + ",setsar=1:1[v1];" + (bothSound ? "[v0][0:a][v1][1:a] concat=n=2:v=1:a=1" : "[v0][v1] concat=n=2:v=1");
                        // Each -ss/-t pair placed before its -i trims that input. For example,
                        // startTime1 "5" with clipLength1 "10" takes seconds 5 to 15 of the first
                        // clip. The output is re-encoded as MPEG-4 at 15 fps and 2097k, with
                        // stereo 22050 Hz audio.
                        command = new String[]{"-y", "-ss", startTime1, "-t", clipLength1, "-i", path1, "-ss", startTime2, "-t", clipLength2, "-i", path2, "-strict", "experimental", "-filter_complex", filterGraph, "-ab", "48000", "-ac", "2", "-ar", "22050", "-s", frameSize, "-r", "15", "-b", "2097k", "-vcodec", "mpeg4", outputPath};
                        final ProgressDialog progressDialog = new ProgressDialog(VideoCombinationActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Processing....");
                        progressDialog.show();

                        // Both players are stopped, released and set to null before encoding. With
                        // the fields null, a later onResume does not rebuild the players.
                        if (player1 != null) {
                            player1.setPlayWhenReady(false);
                            player1.release();
                            player1 = null;
                        }
                        if (player2 != null) {
                            player2.setPlayWhenReady(false);
                            player2.release();
                            player2 = null;
                        }

                        VideoCombineCallback vpCallback = new VideoCombineCallback(VideoCombinationActivity.this, progressDialog, outputPath);
                        // Each run takes a fresh id from the counter shared through
                        // FFmpegExecutor.
                        long executionId = FFmpegExecutor.executionIdCounter.incrementAndGet();
                        new AsyncFFmpegTask(executionId, command, vpCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // This leaves the name search after exactly one job has been queued.
                        break;
                    }
                }

                // Touch is re-enabled on the window as soon as the job is queued, not when it
                // finishes.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(VideoCombinationActivity.this));
    }

    /**
     * Reads the frame size from the first frame getFrameAtTime returns and the duration in
     * milliseconds from metadata. It then resets the trim to the whole clip in whole seconds; for
     * 12,700 ms, endSeconds1 becomes 12 and clipLength1 "12". A null frame or a missing duration
     * throws here, and setUpPlayer1 catches it.
     */
    public final void prepareVideo1(String path) {
        retriever1.setDataSource(this, Uri.parse(path));
        Bitmap frameAtTime = retriever1.getFrameAtTime();
        videoWidth1 = frameAtTime.getWidth();
        videoHeight1 = frameAtTime.getHeight();
        duration1 = Long.parseLong(retriever1.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        endSeconds1 = (int) ((duration1) / 1000);
        startTime1 = String.valueOf(0);
        clipLength1 = String.valueOf(endSeconds1);
        new MainFrameExtractor(this).start();
    }

    /**
     * Works like prepareVideo1 but fills the second clip's fields and starts the
     * SecondaryFrameExtractor.
     */
    public final void prepareVideo2(String path) {
        retriever2.setDataSource(this, Uri.parse(path));

        Bitmap frameAtTime = retriever2.getFrameAtTime();
        videoWidth2 = frameAtTime.getWidth();
        videoHeight2 = frameAtTime.getHeight();
        duration2 = Long.parseLong(retriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        endSeconds2 = (int) ((duration2) / 1000);
        startTime2 = String.valueOf(0);
        clipLength2 = String.valueOf(endSeconds2);
        new SecondaryFrameExtractor(this).start();
    }

    /**
     * Builds player 1 and then player 2; init calls this once.
     */
    public static void setUpBothPlayers(VideoCombinationActivity videoCombinationActivity) {
        videoCombinationActivity.setUpPlayer1();
        videoCombinationActivity.setUpPlayer2();
    }

    /**
     * Builds a fresh ExoPlayer for the path in the video_path_1 extra and starts playback. Each
     * call adds a new range listener, a new error listener and a new VideoOneFrameListener.
     */
    public final void setUpPlayer1() {
        ExoPlayer videoPlayer = new ExoPlayer.Builder(this).build();
        player1 = videoPlayer;
        playerView1.setPlayer(videoPlayer);
        path1 = getIntent().getStringExtra("video_path_1");
        Uri videoUri = Uri.fromFile(new File(path1));

        videoPlayer.setMediaItem(MediaItem.fromUri(Objects.requireNonNull(videoUri)));
        videoPlayer.setPlayWhenReady(true);
        videoPlayer.prepare();
        try {
            // A rebuild on resume keeps the clip's reading and the range the user set.
            if (startTime1 == null) {
                prepareVideo1(path1);
                // The slider spans 0 to the rounded duration in seconds, with one step per second,
                // and the right thumb starts one second short of the end. For 12,700 ms, the range
                // is 0 to 13 and the right thumb sits at round(11.7) = 12.
                rangeSlider1.setRange(0.0f, Math.round(duration1 / 1000f), rangeSlider1.minInterval);
                rangeSlider1.setProgress(0.0f, Math.round((duration1 / 1000f) - 1));
                rangeSlider1.setSteps(Math.round(duration1 / 1000f));
            }

        } catch (Exception e) {
            Log.d("mylog", "getVideoTotalDurationMainVideo: " + e.getMessage());
            findViewById(R.id.video_1_tv_error).setVisibility(View.VISIBLE);
            return;
        }

        rangeSlider1.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar) {
                // Thumbs are rounded to whole seconds. For example, thumbs at 3.4 and 9.6 give
                // startTime1 "3", endSeconds1 10 and clipLength1 "7", and the player jumps to 3000
                // ms.
                int startSec = Math.round(rangeSeekBar.getLeftSeekBar().getProgress());
                int endSec = Math.round(rangeSeekBar.getRightSeekBar().getProgress());
                startTime1 = String.valueOf(startSec);
                endSeconds1 = endSec;
                clipLength1 = String.valueOf(endSec - startSec);
                player1.seekTo(startSec * 1000L);
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }
        });

        // Every non-null error shows the clip's error view; the switch only adds a log line for
        // codes 0 to 2.
        videoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                if (error != null) {
                    switch (error.errorCode) {
                        case 0:
                            Log.d("mylog", "onPlayerError: " + error.getMessage());
                            break;
                        case 1:
                            Log.d("mylog", "onPlayerError: " + error.getMessage());
                            break;
                        case 2:
                            Log.d("mylog", "onPlayerError: " + error.getMessage());
                            break;
                    }
                } else return;
                findViewById(R.id.video_1_tv_error).setVisibility(View.VISIBLE);
                Log.d("mylog", "onPlayerError: " + error.getMessage());
            }
        });

        // Sets up the trimmer seek bar once the player draws its first frame.
        videoPlayer.addListener(new VideoOneFrameListener(this));
    }

    /**
     * Mirrors setUpPlayer1 for the video_path_2 extra, with the second clip's fields, error view
     * and VideoTwoFrameListener.
     */
    public final void setUpPlayer2() {
        ExoPlayer videoPlayer = new ExoPlayer.Builder(this).build();
        player2 = videoPlayer;
        playerView2.setPlayer(videoPlayer);
        path2 = getIntent().getStringExtra("video_path_2");
        Uri videoUri = Uri.fromFile(new File(path2));
        videoPlayer.setMediaItem(MediaItem.fromUri(Objects.requireNonNull(videoUri)));
        videoPlayer.setPlayWhenReady(true);
        videoPlayer.prepare();
        try {
            if (startTime2 == null) {
                prepareVideo2(path2);
                rangeSlider2.setRange(0.0f, Math.round(duration2 / 1000f), rangeSlider2.minInterval);
                rangeSlider2.setProgress(0.0f, Math.round((duration2 / 1000f) - 1));
                rangeSlider2.setSteps(Math.round(duration2 / 1000f));
            }

        } catch (Exception e) {
            Log.d("mylog", "getVideoTotalDurationMainVideo: " + e.getMessage());
            findViewById(R.id.video_2_tv_error).setVisibility(View.VISIBLE);
            return;
        }

        rangeSlider2.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar) {
                int startSec = Math.round(rangeSeekBar.getLeftSeekBar().getProgress());
                int endSec = Math.round(rangeSeekBar.getRightSeekBar().getProgress());
                startTime2 = String.valueOf(startSec);
                endSeconds2 = endSec;
                clipLength2 = String.valueOf(endSec - startSec);
                player2.seekTo(startSec * 1000L);
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }
        });

        videoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                if (error != null) {
                    switch (error.errorCode) {
                        case 0:
                            Log.d("mylog", "onPlayerError: " + error.getMessage());
                            break;
                        case 1:
                            Log.d("mylog", "onPlayerError: " + error.getMessage());
                            break;
                        case 2:
                            Log.d("mylog", "onPlayerError: " + error.getMessage());
                            break;
                    }
                } else return;
                findViewById(R.id.video_2_tv_error).setVisibility(View.VISIBLE);
                Log.d("mylog", "onPlayerError: " + error.getMessage());
            }
        });

        videoPlayer.addListener(new VideoTwoFrameListener(this));
    }

    /**
     * Releases both players but keeps their references; onResume relies on those references to
     * decide whether to build new players.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ExoPlayer videoPlayer = player1;
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        ExoPlayer videoPlayer2 = player2;
        if (videoPlayer2 != null) {
            videoPlayer2.release();
        }
        isResumed = false;
    }

    /**
     * The retrievers are released only here because the combine button reads their audio metadata
     * until then. Failures are printed and ignored.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            retriever1.release();
            retriever2.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
