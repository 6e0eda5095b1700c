/*
 * Plays a chosen video on a loop through a GL render pipeline and lets the user pick one shader
 * effect from a horizontal list, scale its strength with a seek bar, and record the filtered
 * preview into a new file. onCreate finds the views and then calls init. init picks a free
 * "edit_N" output name, puts a VideoRenderer into the view's pipeline, fits the viewport to the
 * video's rotated aspect ratio, adds the output stages and builds filterList; onCreate then wires
 * the adapter and listeners. recordClickListener and stopRecording toggle recording and the
 * on-screen timer, and onPause stops a running recording and pauses playback. setFilterIntensity
 * maps seek bar progress onto whichever effect filterType selects, so filterType,
 * FilterAdapter.selectedPosition and the order of filterList must agree.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import util.MetadataNumbers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import app.editing.GlitchApplyClickListener;
import app.editing.GlitchCancelClickListener;
import app.editing.GlitchExitClickListener;
import app.editing.GlitchSeekBarListener;
import app.editing.GlitchTouchListener;
import app.glfilter.AberrationFilter;
import app.glfilter.BeamLightFilter;
import app.glfilter.BlendOverlayFilter;
import glfilter.ColorShiftFilter;
import glfilter.DefaultFilter;
import glfilter.DistortFilter;
import app.glfilter.EchoFilter;
import glfilter.FadeFilter;
import app.glfilter.FilmJitterFilter;
import glfilter.FlipFilter;
import app.glfilter.GlitchFilter;
import glfilter.GrainFilter;
import glfilter.InvertFilter;
import glfilter.KaleidoscopeFilter;
import app.glfilter.MirrorFilter;
import app.glfilter.NoiseGlitchFilter;
import app.glfilter.OffsetBlendFilter;
import glfilter.PassThroughFilter;
import app.glfilter.PinchWarpFilter;
import glfilter.PixelateFilter;
import app.glfilter.RgbGlitchFilter;
import app.glfilter.RingFractalFilter;
import app.glfilter.RippleFilter;
import glfilter.SharpenFilter;
import glfilter.SmearFilter;
import glfilter.SolarizeFilter;
import glfilter.SwirlFilter;
import glfilter.TrailFilter;
import glfilter.TwistFilter;
import glfilter.VignetteFilter;
import app.glfilter.WaveFilter;
import glfilter.ActivityHelper;
import app.ui.adapter.FilterAdapter;

import app.ui.adapter.FilterHost;

import cn.ezandroid.ezfilter.core.environment.FitHelper;
import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import surface.SurfaceRefresher;
import pipeline.BaseRenderer;
import pipeline.GlRenderPipeline;
import pipeline.RenderStage;
import pipeline.RenderUnit;
import glcore.ShaderFilter;
import output.RecordingFilter;
import output.SourceFilter;
import renderer.VideoRenderer;
import player.PlayerConfig;
import player.VideoPlayer;

/**
 * Several fields are public or static, so the listener, adapter and helper classes given this
 * activity or reading the statics can change state outside this class.
 */
public class GlitchFilterActivity extends AppCompatActivity {
    /**
     * Made VISIBLE when a recording starts and INVISIBLE when it stops.
     */
    public ImageView recordingIndicator;
    /**
     * Shows the total recorded time as mm:ss, written by timerRunnable.
     */
    public TextView timerView;
    @SuppressLint("StaticFieldLeak")
    public static SeekBar filterIntensitySeekBar;
    /**
     * Filled at the end of init in a fixed order, then handed to FilterAdapter in onCreate, so
     * init must run before the adapter is built.
     */
    public ArrayList<ShaderFilter> filterList;

    /**
     * Horizontal manager for the effect list; its starting scroll position depends on
     * hasSavedState.
     */
    public LinearLayoutManager filterLayoutManager;

    public RecyclerView filterRecycler;

    /**
     * Loaded from R.anim.focus in init and run on recordLayout while recording, then cleared in
     * stopRecording.
     */
    public Animation blinkAnimation;
    /**
     * Hidden in init and when recording starts, and shown again when a recording stops.
     */
    public LinearLayout saveLayout;
    public RelativeLayout surfaceLayout;
    public RelativeLayout recordLayout;

    /**
     * Starts as defaultFilter; setFilterIntensity adds it to the pipeline on every call before
     * changing any intensity.
     */
    public ShaderFilter currentFilter;
    /**
     * The view's pipeline as captured at the end of init; onPause and onResume skip their player
     * work when it is null.
     */
    public GlRenderPipeline renderPipeline;
    /**
     * SystemClock.uptimeMillis() at the start of the current segment, so time spent in deep sleep
     * is not counted.
     */
    public long recordStartTime;
    /**
     * Taken from the pipeline's stages in init rather than created here; stopRecording does
     * nothing while it is null.
     */
    public RecordingFilter recordFilter;
    /**
     * 0 while a recording runs, else -1. onPause only calls stopRecording when this is 0.
     */
    public int recordState = -1;
    /**
     * Length of the running segment, refreshed by timerRunnable and added to accumulatedTime when
     * recording stops.
     */
    public long currentSegmentTime = 0;
    /**
     * Sum of finished segments, so the timer carries on from where it stopped: after a 65 000 ms
     * segment, a new 10 000 ms segment displays 75 s as "01:15".
     */
    public long accumulatedTime = 0;
    /**
     * init sets this to 0 before onCreate reads it, so onCreate scrolls the list to position 0.
     */
    public static int hasSavedState;
    /**
     * Index into filterList of the selected effect, which setFilterIntensity switches on; init and
     * onResume reset it to 0.
     */
    public static int filterType;
    /**
     * Holds the input URI first, then init replaces it with the URI parsed from editedVideoPath,
     * which saveClickListener returns.
     */
    public static Uri videoUri;

    public SurfaceFitView renderView;



    /**
     * Entry 1 of filterList; setFilterIntensity writes its offset directly rather than calling a
     * setter.
     */
    public final PassThroughFilter brightnessFilter  = new PassThroughFilter();

    /**
     * Several effect classes are created twice, once with 0 and once with 1, and each instance is
     * its own list entry with its own intensity.
     */
    public final ColorShiftFilter colorShiftGbr  = new ColorShiftFilter(0);
    public final VignetteFilter vignetteDark  = new VignetteFilter(0);
    public final PixelateFilter pixelateColumns = new PixelateFilter(1);
    public final DistortFilter distortPincushion = new DistortFilter(1);
    public final SharpenFilter sharpenEdgesOnly = new SharpenFilter(1);
    /**
     * Toggled by recordClickListener and cleared by stopRecording, together with recordState.
     */
    public boolean recordingActive = false;
    // Updates the elapsed recording time shown in the timer view
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = SystemClock.uptimeMillis();
            // Measured from recordStartTime, so each new recording starts a fresh segment at 0.
            currentSegmentTime = currentTime - recordStartTime;

            long accumulatedDisplayTime = accumulatedTime + currentSegmentTime;
            // Integer division truncates, e.g. 75 400 ms total gives 75 s, then 1 minute and 15
            // seconds.
            int timeInSeconds = (int) (accumulatedDisplayTime / 1000);
            int minutes = timeInSeconds / 60;
            int seconds = timeInSeconds % 60;

            // %02d pads each part to two digits, so 1 and 5 show as "01:05"; minutes above 99 take
            // three digits.
            timerView.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));

            // Reposts itself with no delay, so it runs on each pass of the handler's looper until
            // stopRecording removes it.
            handler.postDelayed(this, 0L);
        }
    };

    /**
     * Entry 0 of filterList and the effect that setFilterIntensity falls back to.
     */
    public final DefaultFilter defaultFilter = new DefaultFilter();
    public final FlipFilter flipVertical = new FlipFilter(1);
    /**
     * One third of the screen width, set near the end of onCreate.
     */
    public int itemWidth;
    public int touchPosition;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity;
     * timerRunnable is posted to and removed from it.
     */
    public final Handler handler = new Handler();
    /**
     * Set by init to the first free "edit_N" path in the user's Videos folder; the output stage is
     * built with this path.
     */
    public String editedVideoPath = null;
    public final FadeFilter fade = new FadeFilter();
    public final AberrationFilter aberrationRadial = new AberrationFilter(1);
    /**
     * 41 icons, the same count as filterList's entries, passed to FilterAdapter together with that
     * list.
     */
    public final int[] filterIconIds = new int[]{
            R.drawable.no_filter,
            R.drawable.fil_0,
            R.drawable.fil_1,
            R.drawable.fil_2,
            R.drawable.fil_3,
            R.drawable.fil_4,
            R.drawable.fil_5,
            R.drawable.fil_6,
            R.drawable.fil_7,
            R.drawable.fil_8,
            R.drawable.fil_9,
            R.drawable.fil_10,
            R.drawable.fil_11,
            R.drawable.fil_12,
            R.drawable.fil_13,
            R.drawable.fil_14,
            R.drawable.fil_15,
            R.drawable.fil_16,
            R.drawable.fil_17,
            R.drawable.fil_18,
            R.drawable.fil_19,
            R.drawable.fil_20,
            R.drawable.fil_21,
            R.drawable.fil22,
            R.drawable.fil23,
            R.drawable.fil24,
            R.drawable.fil25,
            R.drawable.fil26,
            R.drawable.fil27,
            R.drawable.fil28,
            R.drawable.fil29,
            R.drawable.fil30,
            R.drawable.fil31,
            R.drawable.fil32,
            R.drawable.fil33,
            R.drawable.fil34,
            R.drawable.fil35,
            R.drawable.fil36,
            R.drawable.fil37,
            R.drawable.fil38,
            R.drawable.fil39
    };
    public final SolarizeFilter solarizeLuminance = new SolarizeFilter(1);
    public final TwistFilter twistReversed = new TwistFilter(1);
    public final InvertFilter invertLuminance = new InvertFilter(1);
    public final VignetteFilter vignetteLight  = new VignetteFilter(1);
    public final TwistFilter twist  = new TwistFilter(0);
    public final BlendOverlayFilter blendOverlay = new BlendOverlayFilter();
    public final RgbGlitchFilter rgbGlitch = new RgbGlitchFilter();
    public final NoiseGlitchFilter noiseGlitch = new NoiseGlitchFilter();
    public final BeamLightFilter beamLight = new BeamLightFilter();
    public final OffsetBlendFilter offsetBlend = new OffsetBlendFilter();
    public final SmearFilter smear = new SmearFilter();
    public final TrailFilter trail = new TrailFilter();
    public final ColorShiftFilter colorShiftBrg = new ColorShiftFilter(1);
    public final PixelateFilter pixelateSquares = new PixelateFilter(0);

    public final DistortFilter distortBarrel = new DistortFilter(0);
    public final SharpenFilter sharpenFrame = new SharpenFilter(0);
    public final WaveFilter wave = new WaveFilter();
    public final GlitchFilter glitch = new GlitchFilter();
    public final FlipFilter flipHorizontal = new FlipFilter(0);

    public final EchoFilter echo = new EchoFilter();
    public final RippleFilter ripple = new RippleFilter();
    public final AberrationFilter aberrationSideways = new AberrationFilter(0);

    public final SolarizeFilter solarizeChannels = new SolarizeFilter(0);
    public final InvertFilter invertColors = new InvertFilter(0);
    public final MirrorFilter mirror = new MirrorFilter();
    public final SwirlFilter swirl = new SwirlFilter();
    public final PinchWarpFilter pinchWarp = new PinchWarpFilter();
    public final FilmJitterFilter filmJitter = new FilmJitterFilter();
    public final RingFractalFilter ringFractal = new RingFractalFilter();
    public final KaleidoscopeFilter kaleidoscope = new KaleidoscopeFilter();
    public final GrainFilter grain = new GrainFilter();

    /**
     * Views must be found before init, because init uses the seek bar, saveLayout, filterRecycler
     * and renderView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glitch_filter);
        
        renderView = findViewById(R.id.render_view);
        filterRecycler = findViewById(R.id.rc_render);
        recordingIndicator = findViewById(R.id.iv_recording_activated);
        timerView = findViewById(R.id.timer);
        filterIntensitySeekBar = findViewById(R.id.filter_intensity_seek_bar);
        surfaceLayout = findViewById(R.id.surfacere2);
        recordLayout = findViewById(R.id.rl_record);
        saveLayout = findViewById(R.id.ly_save);

        init();

        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // filterList must already be built by init here, otherwise the adapter would get null.
        FilterAdapter adapter = new FilterAdapter(
                filterList,
                new FilterHost(this),
                filterIconIds
        );
        
        // Since init has just reset hasSavedState to 0, this branch scrolls to the first item with
        // no offset.
        if (hasSavedState == 0) {
            LinearLayoutManager manager = filterLayoutManager;
            manager.scrollToPositionWithOffset(0, 0);
        } else {
            LinearLayoutManager manager = filterLayoutManager;
            manager.scrollToPositionWithOffset(filterType, itemWidth);
        }

        filterRecycler.setLayoutManager(filterLayoutManager);
        filterRecycler.setAdapter(adapter);

        findViewById(R.id.ly_back).setOnClickListener(new GlitchApplyClickListener(this));

        // For a 1080-pixel-wide display this gives itemWidth 360; the full width is also passed to
        // the touch listener.
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        this.itemWidth = screenWidth / 3;
        surfaceLayout.setOnTouchListener(new GlitchTouchListener(this, screenWidth));
        filterIntensitySeekBar.setOnSeekBarChangeListener(new GlitchSeekBarListener(this));
    }


    /**
     * Everything runs inside one try block, and any Throwable, checked or not, is rethrown
     * unchanged through rethrow, so a failure here ends onCreate.
     */
    public final void init() {
        try {
            // The "live" extra holds the input video's path; missing extras cause a
            // NullPointerException that propagates through rethrow.
            String videoPath = new File(getIntent().getExtras().getString("live")).getAbsolutePath();
            // Resets the selection so the seek bar, filterType and the adapter's static selection
            // start out matching defaultFilter.
            filterIntensitySeekBar.setProgress(50);
            currentFilter = defaultFilter;
            filterType = 0;
            FilterAdapter.selectedPosition = 0;
            hasSavedState = 0;
            blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.focus);
            saveLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.VISIBLE);


            // The input file's name, used as the argument to the listing filter and as the source
            // of the output's extension.
            String prefix = new File(videoPath).getAbsoluteFile().getName();
            // Output folder under the app's external "Videos" directory plus a per-user subfolder,
            // created if it is not yet a directory.
            String folderPath = getExternalFilesDir("Videos").getPath() + "/" + FileUtils.getUserFolderName(this);
            File videoFolder = new File(folderPath).getAbsoluteFile();
            if (!videoFolder.isDirectory()) {
                videoFolder.mkdirs();
            }
            // File.list returns null on an I/O error or if the path is not a directory, and
            // requireNonNull turns that into a NullPointerException.
            String[] existingFiles = videoFolder.list(new EditingActivity.PrefixSuffixFilter(prefix));
            Objects.requireNonNull(existingFiles);
            List<String> existingFileList = Arrays.asList(existingFiles);

            // Find the first "edit_N" file name that is not taken yet
            String editedFileName;
            for (int i = 0;; i++) {

                String formatNumber = String.format("%d", i);
                // Takes the extension with its dot, e.g. "clip.mp4" gives ".mp4", so if edit_0.mp4
                // and edit_1.mp4 exist the loop picks edit_2.mp4; a name without a dot makes
                // substring(-1) throw StringIndexOutOfBoundsException.
                String suffix = prefix.substring(prefix.lastIndexOf("."));
                editedFileName = "edit_" + formatNumber + suffix;
                if (!existingFileList.contains(editedFileName)) {
                    break;
                }
            }

            // Rebuilds the same folder path as above and joins it with the chosen name.
            String editedVideoFolder = getExternalFilesDir("Videos").getPath() + "/" + FileUtils.getUserFolderName(this);
            editedVideoPath = new File(editedVideoFolder, editedFileName).getPath();

            // Parsed from the same extra string; a plain file path yields a URI with no scheme,
            // which takes the local branch of the metadata read below.
            Uri inputVideoUri = Uri.parse(getIntent().getExtras().getString("live"));
            videoUri = inputVideoUri;

            ArrayList<ShaderFilter> filters = new ArrayList<>();
            Handler handler = new Handler(Looper.getMainLooper());
            PlayerConfig playerConfig = new PlayerConfig();
            String outputPath = editedVideoPath;
            SurfaceFitView view = renderView;

            // Clears any pipeline left from an earlier renderer before a new one is attached.
            GlRenderPipeline previousPipeline = view.getRenderPipeline();
            if (previousPipeline != null) {
                previousPipeline.clear();
            }

            // Looping, auto start and volume are set as flags on the renderer, and also on its
            // player when one already exists.
            VideoRenderer videoRenderer = new VideoRenderer(view.getContext(), view, inputVideoUri, playerConfig);
            videoRenderer.autoStart = true;
            videoRenderer.looping = true;
            VideoPlayer loopingPlayer = videoRenderer.player;
            if (loopingPlayer != null) {
                loopingPlayer.setLooping(true);
            }
            // Stays 1.0 if reading the metadata fails before an assignment.
            float aspectRatio = 1.0F;
            videoRenderer.leftVolume = 1.0F;
            videoRenderer.rightVolume = 1.0F;
            VideoPlayer volumePlayer = videoRenderer.player;
            if (volumePlayer != null) {
                volumePlayer.setVolume(1.0F, 1.0F);
            }
            // Clears the prepared, completion and error callbacks so none is called.
            videoRenderer.preparedListener = null;
            videoRenderer.completionListener = null;
            videoRenderer.errorListener = null;

            // Attach the video renderer to the view's pipeline, moving over the existing targets
            GlRenderPipeline viewPipeline = view.renderPipeline;
            synchronized (viewPipeline) {
                BaseRenderer currentRenderer = viewPipeline.renderer;
                // If the view already uses this renderer nothing changes; otherwise the old
                // renderer's targets move to the new one before the old renderer is destroyed and
                // detached.
                if (currentRenderer != videoRenderer) {
                    if (currentRenderer != null) {
                        synchronized (currentRenderer.targets) {
                            for (RenderUnit target : viewPipeline.renderer.targets) {
                                videoRenderer.addTarget(target);
                            }
                        }
                        viewPipeline.renderer.destroy();
                        viewPipeline.detachRenderer(viewPipeline.renderer);
                        viewPipeline.renderer = videoRenderer;
                    } else {
                        // With no earlier renderer, every existing pipeline stage becomes a target
                        // of the new renderer.
                        viewPipeline.renderer = videoRenderer;
                        synchronized (viewPipeline.stages) {
                            for (RenderStage stage : viewPipeline.stages) {
                                viewPipeline.renderer.addTarget(stage);
                            }
                        }
                    }
                }
            }

            GlRenderPipeline renderPipeline = view.getRenderPipeline();

            // Aspect ratio of the video, taking its rotation into account
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                String scheme = inputVideoUri.getScheme();
                // http and https URIs are opened by URL with an empty header map, and others are
                // resolved through the view's context.
                if (scheme != null && (scheme.equals("http") || scheme.equals("https"))) {
                    retriever.setDataSource(inputVideoUri.toString(), new HashMap<>());
                } else {
                    retriever.setDataSource(view.getContext(), inputVideoUri);
                }
                String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // A rotation of 90 or 270 gives an odd quotient, so width and height swap: a
                // 1920x1080 video rotated 90 gives 1080 / 1920 = 0.5625, while unrotated it gives
                // about 1.78.
                if (MetadataNumbers.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) / 90 % 2 != 0) {
                    aspectRatio = MetadataNumbers.toInt(videoHeight) * 1.0F / MetadataNumbers.toInt(videoWidth);
                } else {
                    aspectRatio = MetadataNumbers.toInt(videoWidth) * 1.0F / MetadataNumbers.toInt(videoHeight);
                }
            } catch (Exception e) {
                // Errors are only printed, and release runs in every case so the retriever is
                // freed even after a failure.
                e.printStackTrace();
            } finally {
                retriever.release();
            }

            FitHelper fitHelper = view.fitHelper;
            // A ratio of zero or below aborts init with IllegalArgumentException, which rethrow
            // passes on to onCreate.
            if (aspectRatio <= 0.0) {
                throw new IllegalArgumentException();
            }
            boolean viewportChanged;
            // The fit helper is refitted only when ratio, rotation or scale mode differ, and fit's
            // result decides whether a surface refresh is posted later.
            if (fitHelper.aspectRatio == aspectRatio && fitHelper.rotation == 0 && fitHelper.scaleMode == 0) {
                viewportChanged = false;
            } else {
                fitHelper.aspectRatio = aspectRatio;
                fitHelper.rotation = 0;
                fitHelper.scaleMode = 0;
                viewportChanged = fitHelper.fit(0, 0);
            }

            GlRenderPipeline pipeline = view.renderPipeline;
            if (pipeline != null) {
                // The pipeline gets the view's current preview size and is told that it changed,
                // before a render is requested.
                int previewWidth = view.getPreviewWidth();
                int previewHeight = view.getPreviewHeight();
                pipeline.previewWidth = previewWidth;
                pipeline.previewHeight = previewHeight;
                pipeline.onPreviewSizeChanged();
            }
            view.requestRender();

            // Starts the pipeline and adds a plain stage and an output stage that writes to the
            // chosen output path.
            if (renderPipeline != null) {
                renderPipeline.start();
                renderPipeline.addStage(new RenderStage());
                renderPipeline.addStage(new SourceFilter(outputPath, true, true));
                for (ShaderFilter filter : filters) {
                    renderPipeline.addFilter(filter);
                }
                renderPipeline.running = true;
            }


            if (viewportChanged) {
                // Posted on the main looper so the surface refresh runs after init returns.
                handler.post(new SurfaceRefresher(view, 0));
            }
            this.renderPipeline = renderPipeline;
            // From here on videoUri points at the output file, and saveClickListener passes this
            // to the caller.
            videoUri = Uri.parse(editedVideoPath);
            // Asks the media scanner to index the output path.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(videoUri);
            sendBroadcast(mediaScanIntent);
            // Every RecordingFilter stage is prepared, and if there are several, recordFilter ends
            // up holding the last one.
            for (RenderStage renderStage : this.renderPipeline.stages) {
                if (renderStage instanceof RecordingFilter) {
                    recordFilter = (RecordingFilter) renderStage;
                    recordFilter.prepare();
                }
            }

            // The order here fixes each filter's index, which setFilterIntensity matches against
            // filterType. Entry 0 is defaultFilter and entry 1 is brightnessFilter.
            filterList = new ArrayList<>();
            filterList.add(defaultFilter);
            filterList.add(brightnessFilter);
            filterList.add(colorShiftGbr);
            filterList.add(vignetteDark);
            filterList.add(distortPincushion);
            filterList.add(pixelateColumns);
            filterList.add(sharpenEdgesOnly);
            filterList.add(flipVertical);
            filterList.add(twistReversed);
            filterList.add(fade);
            filterList.add(aberrationRadial);
            filterList.add(solarizeLuminance);
            filterList.add(invertLuminance);
            filterList.add(vignetteLight);
            filterList.add(twist);
            filterList.add(blendOverlay);
            filterList.add(rgbGlitch);
            filterList.add(noiseGlitch);
            filterList.add(beamLight);
            filterList.add(offsetBlend);
            filterList.add(smear);
            filterList.add(trail);
            filterList.add(colorShiftBrg);
            filterList.add(pixelateSquares);
            filterList.add(distortBarrel);
            filterList.add(sharpenFrame);
            filterList.add(wave);
            filterList.add(glitch);
            filterList.add(flipHorizontal);
            filterList.add(echo);
            filterList.add(ripple);
            filterList.add(aberrationSideways);
            filterList.add(solarizeChannels);
            filterList.add(invertColors);
            filterList.add(mirror);
            filterList.add(swirl);
            filterList.add(pinchWarp);
            filterList.add(filmJitter);
            filterList.add(ringFractal);
            filterList.add(kaleidoscope);
            filterList.add(grain);

        } catch (Throwable throwable) {
            // rethrow never returns normally; writing throw makes the compiler treat this as the
            // end of the catch block.
            throw rethrow(throwable);
        }
    }

    /**
     * Toggles recording: a second tap calls stopRecording, and a first tap starts a new segment
     * that adds to the time already recorded.
     */
    public void recordClickListener(View view) {
        if (recordingActive) {
            stopRecording();
        } else {
            recordState = 0;
            recordFilter.start();
            saveLayout.setVisibility(View.GONE);
            recordingIndicator.setVisibility(View.VISIBLE);
            // A new segment start; accumulatedTime keeps earlier segments, so the timer resumes
            // from their total.
            recordStartTime = SystemClock.uptimeMillis();
            // Starts timerRunnable, which keeps reposting itself until stopRecording removes it.
            handler.postDelayed(timerRunnable, 0L);
            recordLayout.startAnimation(blinkAnimation);
            recordingActive = true;
        }
    }

    /**
     * Everything depends on recordFilter being set; without it the flags and UI stay as they are.
     */
    public final void stopRecording() {
        if (recordFilter != null) {
            recordFilter.stop();
            recordingActive = false;
            recordState = -1;
            saveLayout.setVisibility(View.VISIBLE);

            filterIntensitySeekBar.setVisibility(View.GONE);
            // Adds the last segment computed by timerRunnable, e.g. 40 000 ms already recorded
            // plus a 12 000 ms segment gives 52 000 ms.
            accumulatedTime += currentSegmentTime;
            handler.removeCallbacks(timerRunnable);
            recordLayout.clearAnimation();
            recordingIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Back does not finish directly; it opens the exit dialog.
     */
    @Override
    public final void onBackPressed() {
        showExitDialog();
    }


    /**
     * Stops a running recording whenever the activity pauses, then pauses the player.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (recordState == 0) {
            stopRecording();
        }
        GlRenderPipeline pipeline = renderPipeline;
        if (pipeline != null) {
            // The cast holds because init installed a VideoRenderer; an IllegalStateException from
            // pause is printed and ignored.
            VideoPlayer player = ((VideoRenderer) pipeline.renderer).player;
            if (player != null) {
                try {
                    player.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets the selection to the first entry and hides the seek bar, then resumes playback.
     */
    @Override
    public final void onResume() {
        super.onResume();
        FilterAdapter.selectedPosition = 0;
        filterType = 0;
        filterIntensitySeekBar.setVisibility(View.GONE);

        GlRenderPipeline pipeline = renderPipeline;
        if (pipeline != null) {
            VideoRenderer renderer = (VideoRenderer) pipeline.renderer;
            // A renderer that was playing and has a player restarts at once; otherwise autoStart
            // is set so playback starts when the player is ready.
            if (renderer.playing) {
                VideoPlayer player = renderer.player;
                if (player != null) {
                    player.start();
                    return;
                }
            }
            renderer.autoStart = true;
        }
    }

    /**
     * Builds an ActivityHelper with this activity during construction, before onCreate runs.
     */
    public GlitchFilterActivity() {
        new ActivityHelper(this);
    }

    /**
     * Returns RESULT_OK with the output URI string under "edited_video_path", then closes the
     * activity.
     */
    public void saveClickListener(View v) {
        Intent intent = new Intent();
        intent.putExtra("edited_video_path", videoUri.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
    public final void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside touches do not close it; only its two buttons act.
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_white);
        dialog.setContentView(R.layout.dialog_box_back_filter);

        TextView cancelButton = dialog.findViewById(R.id.close);
        TextView exitButton = dialog.findViewById(R.id.save);

        // The cancel listener gets the dialog and the exit listener gets the activity.
        cancelButton.setOnClickListener(new GlitchCancelClickListener(dialog));
        exitButton.setOnClickListener(new GlitchExitClickListener(this));

        dialog.show();
    }

    // Applies the seek bar progress to the intensity of the selected effect
    public final void setFilterIntensity(int intensity) {
        // currentFilter is added to the pipeline on every call, before the switch changes any
        // value.
        renderPipeline.addFilter(currentFilter);

        // Scales progress linearly, e.g. the initial progress of 50 gives 0.6.
        float value = intensity * 0.012f;

        // filterType must equal the selected filter's index in filterList, so case 2 is
        // colorShiftGbr. The last entry, index 40 (grain), has no case and reaches the
        // default branch.
        switch (filterType) {
            case 1:
                brightnessFilter.offset = value;
                break;
            case 2:
                colorShiftGbr.setIntensity(value);
                break;
            case 3:
                vignetteDark.setIntensity(value);
                break;
            case 4:
                distortPincushion.setIntensity(value);
                break;
            case 5:
                pixelateColumns.setIntensity(value);
                break;
            case 6:
                sharpenEdgesOnly.setIntensity(value);
                break;
            case 7:
                flipVertical.setIntensity(value);
                break;
            case 8:
                twistReversed.setIntensity(value);
                break;
            case 9:
                fade.sliderValue = value;
                break;
            case 10:
                aberrationRadial.setIntensity(value);
                break;
            case 11:
                solarizeLuminance.setIntensity(value);
                break;
            case 12:
                invertLuminance.setIntensity(value);
                break;
            case 13:
                vignetteLight.setIntensity(value);
                break;
            case 14:
                twist.setIntensity(value);
                break;
            case 15:
                blendOverlay.sliderValue = value;
                break;
            case 16:
                rgbGlitch.sliderValue = value;
                break;
            case 17:
                noiseGlitch.sliderValue = value;
                break;
            case 18:
                beamLight.sliderValue = value;
                break;
            case 19:
                offsetBlend.sliderValue = value;
                break;
            case 20:
                smear.sliderValue = value;
                break;
            case 21:
                trail.sliderValue = value;
                break;
            case 22:
                colorShiftBrg.setIntensity(value);
                break;
            case 23:
                pixelateSquares.setIntensity(value);
                break;
            case 24:
                distortBarrel.setIntensity(value);
                break;
            case 25:
                sharpenFrame.setIntensity(value);
                break;
            case 26:
                wave.sliderValue = value;
                break;
            case 27:
                glitch.sliderValue = value;
                break;
            case 28:
                flipHorizontal.setIntensity(value);
                break;
            case 29:
                echo.sliderValue = value;
                break;
            case 30:
                ripple.sliderValue = value;
                break;
            case 31:
                aberrationSideways.setIntensity(value);
                break;
            case 32:
                solarizeChannels.setIntensity(value);
                break;
            case 33:
                invertColors.setIntensity(value);
                break;
            case 34:
                mirror.sliderValue = value;
                break;
            case 35:
                swirl.sliderValue = value;
                break;
            case 36:
                pinchWarp.sliderValue = value;
                break;
            case 37:
                filmJitter.sliderValue = value;
                break;
            case 38:
                ringFractal.sliderValue = value;
                break;
            case 39:
                kaleidoscope.sliderValue = value;
                break;
            default:
                // Any other index with both filterType and FilterAdapter.selectedPosition non-zero
                // leaves the pipeline unchanged, e.g. grain at 40 is added only by the call at the
                // top of this method and gets no intensity.
                if (filterType != 0 && FilterAdapter.selectedPosition != 0) {
                    break;
                }
                // Fall back to the default filter
                renderPipeline.removeFilter(currentFilter);
                renderPipeline.addFilter(defaultFilter);
                break;
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Because the cast to T is unchecked and erased, the original throwable is thrown as is,
        // so this method always throws and never returns.
        throw (T) throwable;
    }
}
