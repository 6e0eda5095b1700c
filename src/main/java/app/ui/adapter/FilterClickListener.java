/*
 * Handles a tap on a filter row. Tapping the row that is already selected only re-shows its mark.
 * Tapping any other row makes it the selected position, resets the GlitchFilterActivity's static
 * intensity seek bar to 50 and records the filter type. Position 0 unwinds the render pipeline's
 * chain of inputs and removes the current filter; any other position swaps the activity's
 * currentFilter in the pipeline. The adapter is then rebound so the old row loses its mark.
 */
package app.ui.adapter;

import android.view.View;

import app.filter.FilterInput;
import app.filter.FilterOutput;
import glcore.ShaderFilter;
import pipeline.GlRenderPipeline;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;

import java.util.ArrayList;

public final class FilterClickListener implements View.OnClickListener {

    public final FilterAdapter adapter;
    public final int position;
    public final FilterAdapter.FilterViewHolder holder;

    public FilterClickListener(FilterAdapter adapter, int position, FilterAdapter.FilterViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public final void onClick(View view) {
        // Reselecting the current row only restores this holder's mark and clickability; no filter
        // or static state changes.
        if (position == FilterAdapter.selectedPosition) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.mainLayout.setClickable(false);
        } else {
            // Every change of selection sets the activity's static hasSavedState to 1.
            GlitchFilterActivity.hasSavedState = 1;
            holder.selectedMark.setVisibility(View.GONE);
            holder.mainLayout.setClickable(true);
            // This is updated before the seek bar test below, so that test already sees the new
            // position.
            FilterAdapter.selectedPosition = position;
            // Throws NullPointerException for a null entry, after the static state above has
            // changed but before the pipeline is touched.
            adapter.items.get(position).getClass();
            FilterHost host = adapter.hostContext;
            ShaderFilter filter = adapter.items.get(position);
            // The host's activity must be a GlitchFilterActivity, or this cast throws
            // ClassCastException.
            GlitchFilterActivity activity = (GlitchFilterActivity) host.activity;
            // A cast of null succeeds, so this is the check that throws when host.activity is
            // null, before the static seek bar is used.
            activity.getClass();
            // Each new selection restarts the intensity at 50.
            GlitchFilterActivity.filterIntensitySeekBar.setProgress(50);
            GlitchFilterActivity.filterType = position;
            // selectedPosition already equals position here, so both tests agree: the bar is
            // hidden for row 0 and visible for any other row.
            GlitchFilterActivity.filterIntensitySeekBar.setVisibility(position == 0 || FilterAdapter.selectedPosition == 0 ? View.GONE : View.VISIBLE);
            if (position == 0) {
                // The first entry removes the active filter
                GlRenderPipeline pipeline = activity.renderPipeline;
                // Locks are taken in the order pipeline, inputs, then outputs or listeners; code
                // that locks the same objects in another order risks deadlock.
                synchronized (pipeline) {
                    synchronized (pipeline.inputs) {
                        // With no graph or no inputs nothing is rewired, but the filter is still
                        // removed below.
                        if (pipeline.graph != null && !pipeline.inputs.isEmpty()) {
                            // The two branches differ only in which input is connected to the
                            // outputs: the sole input when there is one, otherwise the last input
                            // in the list.
                            if (pipeline.inputs.size() == 1) {
                                FilterInput input = (FilterInput) pipeline.inputs.get(0);
                                pipeline.graph.connect(input);
                                synchronized (pipeline.outputs) {
                                    for (FilterOutput output : (ArrayList<FilterOutput>) pipeline.outputs) {
                                        input.connect(output);
                                        pipeline.graph.bind(output);
                                    }
                                }
                            } else {
                                FilterInput input = (FilterInput) pipeline.inputs.get(0);
                                FilterInput lastInput = (FilterInput) pipeline.inputs.get(pipeline.inputs.size() - 1);
                                pipeline.graph.connect(input);
                                synchronized (pipeline.outputs) {
                                    for (FilterOutput output : (ArrayList<FilterOutput>) pipeline.outputs) {
                                        lastInput.connect(output);
                                        pipeline.graph.bind(output);
                                    }
                                }
                            }

                            for (FilterInput input : (ArrayList<FilterInput>) pipeline.inputs) {
                                pipeline.removeInput(input);
                            }
                            pipeline.inputs.clear();
                            synchronized (pipeline.listeners) {
                                for (GlRenderPipeline.PipelineListener listener : (ArrayList<GlRenderPipeline.PipelineListener>) pipeline.listeners) {
                                    listener.getClass();
                                }
                            }
                        }
                    }
                }
                // This runs whether or not the rewiring above happened. Clearing currentFilter
                // afterwards makes the next pick an add rather than a replace.
                activity.renderPipeline.removeFilter(activity.currentFilter);
                activity.currentFilter = null;
            } else {
                // When a previous filter exists, it is removed before the new one is added, so
                // picks replace each other instead of stacking.
                ShaderFilter baseFilter = activity.currentFilter;
                activity.currentFilter = filter;
                if (baseFilter != null) {
                    activity.renderPipeline.removeFilter(baseFilter);
                    activity.renderPipeline.addFilter(activity.currentFilter);
                } else {
                    activity.renderPipeline.addFilter(filter);
                }
            }
            // Rebinding makes every row re-read selectedPosition, so the row selected before hides
            // its mark.
            adapter.notifyDataSetChanged();
        }
    }
}
