/*
 * Drives GlitchFilterActivity under Robolectric on a four-second clip passed in the "live" extra,
 * opened fresh in @Before for every test. Filter rows are reached through the RecyclerView's view
 * holders after idling the main looper. The render pipeline is inspected through public fields:
 * the renderer's source and targets, and the stage list. Recording is simulated by advancing the
 * shadow clock and running single looper tasks. The last test swaps in a GLES20 shadow that
 * records uniform names and values, to check that each filter's slider value lands on a uniform
 * its shader declares.
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.ui.adapter.FilterAdapter;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;

import glcore.ShaderFilter;
import output.SourceFilter;
import pipeline.GlRenderPipeline;
import pipeline.RenderStage;
import renderer.VideoRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The glitch-filter screen's jobs, driven through its rows, bar, view and buttons on a clip made with ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class GlitchFilterActivityTest {
    private ActivityController<GlitchFilterActivity> controller;
    private GlitchFilterActivity activity;
    private String clip;

    @Before
    public void open() {
        clip = Media.clip("clip4.mp4", 4, "320x240");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlitchFilterActivity.class).putExtra("live", clip);
        controller = Robolectric.buildActivity(GlitchFilterActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Idles first so rows are laid out and bound. findViewHolderForAdapterPosition gives null for
     * a row off screen, which is why row 40 is scrolled to before it is read.
     */
    private FilterAdapter.FilterViewHolder row(int position) {
        Media.idleMain();
        return (FilterAdapter.FilterViewHolder) activity.filterRecycler.findViewHolderForAdapterPosition(position);
    }

    /**
     * Clicks the row's container, the same path a user's tap takes.
     */
    private void pick(int position) {
        row(position).container.performClick();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets ms pass while recording; the timer re-posts itself at once, so the looper is never idled. */
    private void record(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        // Five single tasks give the posted tick room to run once the clock has moved by ms. The
        // count is fixed and not tied to ms.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void openListsFortyOneFiltersAndAttachesTheVideo() {
        // selectedPosition and filterIntensitySeekBar are static, so they outlive any one
        // activity; the assertions show that a fresh open resets them to entry 0 with the bar
        // GONE.
        assertEquals(0, FilterAdapter.selectedPosition);
        assertEquals(View.VISIBLE, row(0).selectedMark.getVisibility());
        assertEquals(View.GONE, GlitchFilterActivity.filterIntensitySeekBar.getVisibility());
        GlRenderPipeline pipeline = activity.renderView.getRenderPipeline();
        assertSame(pipeline, activity.renderPipeline);
        VideoRenderer renderer = (VideoRenderer) pipeline.renderer;
        assertEquals(clip, renderer.source.getPath());
        assertEquals(RenderStage.class, pipeline.stages.get(0).getClass());
        // Stage 0 is a RenderStage and stage 1 a SourceFilter writing to editedVideoPath. The
        // renderer's targets are equal to that same stage list.
        assertEquals(activity.editedVideoPath, ((SourceFilter) pipeline.stages.get(1)).outputPath);
        assertEquals(pipeline.stages, renderer.targets);
        // Playback of the source has already started once the activity is set up.
        assertTrue(renderer.player.playing);
        activity.filterRecycler.scrollToPosition(40);
        assertEquals(40, row(40).getAdapterPosition());
        assertEquals(41, activity.filterRecycler.getAdapter().getItemCount());
    }

    @Test
    public void pickSwapsTheFilterAndEntryZeroRemovesIt() {
        SeekBar bar = GlitchFilterActivity.filterIntensitySeekBar;
        pick(1);
        pick(2);
        // Picking 1 and then 2 leaves only entry 2 in the pipeline, so a pick replaces the current
        // filter instead of adding to it.
        assertEquals(List.of(activity.filterList.get(2)), activity.renderPipeline.filters);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A newly picked filter sets the bar to 50.
        assertEquals(50, bar.getProgress());
        assertEquals(View.VISIBLE, row(2).selectedMark.getVisibility());
        assertEquals(View.GONE, row(1).selectedMark.getVisibility());

        bar.setProgress(70);
        // Re-picking the selected row keeps the bar at 70 instead of resetting it to 50, and the
        // filter list stays the same.
        pick(2);
        assertEquals(70, bar.getProgress());
        assertEquals(List.of(activity.filterList.get(2)), activity.renderPipeline.filters);

        // Entry 0 empties the filter list and hides the bar.
        pick(0);
        assertTrue(activity.renderPipeline.filters.isEmpty());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void dragOrFingerSetsTheChosenFiltersValue() {
        pick(2);
        glfilter.ColorShiftFilter chosen = (glfilter.ColorShiftFilter) activity.filterList.get(2);
        SeekBar bar = GlitchFilterActivity.filterIntensitySeekBar;
        // The listener is called directly with fromUser set to true. Progress 80 becomes
        // sliderValue 80 × 0.012 = 0.96.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 80, true);
        assertEquals(80 * 0.012f, chosen.sliderValue, 1e-6);

        // One step is a hundredth of the display width, so a move at 30 steps gives touchPosition
        // 30, bar progress 30 and sliderValue 0.36.
        int step = activity.getWindowManager().getDefaultDisplay().getWidth() / 100;
        activity.surfaceLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30 * step, 10, 0));
        assertEquals(30, activity.touchPosition);
        assertEquals(30, bar.getProgress());
        assertEquals(30 * 0.012f, chosen.sliderValue, 1e-6);
    }

    @Test
    public void recordRunsTheTimerAndStopOrLeavingAddsTheSegment() {
        click(R.id.rl_record);
        assertEquals(View.VISIBLE, activity.recordingIndicator.getVisibility());
        record(1000);
        assertEquals("00:01", activity.timerView.getText().toString());
        click(R.id.rl_record);
        // Stopping makes the indicator INVISIBLE rather than GONE and shows the save layout.
        assertEquals(View.INVISIBLE, activity.recordingIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.saveLayout.getVisibility());
        // Leaving after a stop adds that segment no second time.
        controller.pause().resume();

        // A new start hides the save layout. The timer goes on from 00:01 to 00:02, so it counts
        // the total across segments.
        click(R.id.rl_record);
        assertEquals(View.GONE, activity.saveLayout.getVisibility());
        record(1000);
        assertEquals("00:02", activity.timerView.getText().toString());
        // Pausing while recording stops it and adds this segment. The output holds both 1 s
        // segments, 2 s in all, so the earlier pause after the stop added nothing.
        controller.pause();
        assertFalse(activity.recordingActive);
        assertEquals(2, Media.seconds(activity.editedVideoPath), 0.3);
    }

    @Test
    public void saveReturnsTheRecordedFile() {
        click(R.id.rl_record);
        record(3000);
        click(R.id.rl_record);
        // The save button is the first child of saveLayout.
        activity.saveLayout.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("edited_video_path");
        assertEquals(activity.editedVideoPath, path);
        // 3 s of advanced clock time yields a 3 s file.
        assertEquals(3, Media.seconds(path), 0.3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAndExitStopsRecordingAndDiscards() {
        activity.onBackPressed();
        // Close dismisses the dialog and keeps the activity open.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        click(R.id.rl_record);
        record(1000);
        // ly_back shows the same dialog as back. Its save button here stops recording, deletes the
        // output and finishes with RESULT_CANCELED.
        click(R.id.ly_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertFalse(activity.recordingActive);
        assertFalse(new File(activity.editedVideoPath).exists());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Each filter's value reaches the GPU as a uniform its fragment shader declares. */
    @Test
    @Config(shadows = Uniforms.class)
    public void everyFilterSendsItsValueAsAShaderUniform() {
        // Left out, as in the first commit: 0 (the plain frame) and 40 (no case in setFilterIntensity)
        // get no value; the shader of 17 (NoiseGlitch) declares no sliderValue.
        for (int i = 1; i < 40; i++) {
            if (i == 17) continue;
            ShaderFilter filter = activity.filterList.get(i);
            // filterType is static and set before setFilterIntensity(i). Progress i gives the
            // value i × 0.012, distinct for every i, for example 0.012 for i 1 and 0.468 for i 39.
            GlitchFilterActivity.filterType = i;
            activity.setFilterIntensity(i);
            // sent is cleared for each filter so the lookup sees only this filter's uploads. names
            // is kept, so a name found earlier keeps its location.
            Uniforms.sent.clear();
            filter.bindUniformLocations();
            filter.uploadUniforms();
            // Finds the name by the expected float; it is null when no uniform received exactly
            // that value.
            String name = Uniforms.sent.get(i * 0.012f);
            // A value sent nowhere (name null) or to a name the shader lacks fails.
            assertTrue(i + " " + filter.getClass().getSimpleName(), filter.fragmentShader.matches("(?s).*uniform (lowp |mediump |highp )?float " + name + ";.*"));
        }
    }

    /** GLES20 without a GPU: a location per uniform name looked up; each float sent, by value, to its name. */
    @Implements(GLES20.class)
    public static class Uniforms {
        /**
         * Shared across every lookup in the run. A name's location is its index plus one, so each
         * looked-up name gets a location of 1 or more.
         */
        static final List<String> names = new ArrayList<>();
        static final Map<Float, String> sent = new HashMap<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            if (!names.contains(name)) names.add(name);
            return names.indexOf(name) + 1;
        }

        @Implementation
        protected static void glUniform1f(int location, float value) {
            // Keyed by value, so a later upload of the same float replaces the earlier name. A
            // location of 0 or below is recorded as "none".
            sent.put(value, location > 0 ? names.get(location - 1) : "none");
        }
    }
}
