/*
 * Stand-in for the renderer library's render pipeline (the library is not served), also the
 * pipeline that FilterClickListener reads: it keeps the renderer, the filters and the
 * stages the screen adds, attaches and detaches, and draws nothing.
 */
package pipeline;

import app.filter.FilterInput;
import app.filter.FilterOutput;
import glcore.ShaderFilter;

import java.util.ArrayList;
import java.util.List;

public class GlRenderPipeline {
    /** Told when the chain changes; the app registers none. */
    public interface PipelineListener {
    }

    /** The source end of a GL chain, as FilterClickListener walks it. */
    public interface Graph {
        void connect(FilterInput input);

        void bind(FilterOutput output);
    }

    public BaseRenderer renderer;
    /** The stages at the end of the pipeline, in the order they were added. */
    public final List<RenderStage> stages = new ArrayList<>();
    /** The filters between the renderer and the stages, the current one last. */
    public final List<ShaderFilter> filters = new ArrayList<>();
    public boolean running;
    public int previewWidth;
    public int previewHeight;
    // No GL chain is built here, so graph stays null and inputs, outputs and listeners stay
    // empty: FilterClickListener then removes the filter through removeFilter alone.
    public Graph graph;
    public final ArrayList<FilterInput> inputs = new ArrayList<>();
    public final ArrayList<FilterOutput> outputs = new ArrayList<>();
    public final ArrayList<PipelineListener> listeners = new ArrayList<>();

    public void start() {
        running = true;
        if (renderer != null) {
            renderer.start();
        }
    }

    /** Drops the filters and stages of an earlier setup; the renderer stays attached. */
    public void clear() {
        running = false;
        filters.clear();
        stages.clear();
    }

    public void detachRenderer(BaseRenderer detached) {
        if (renderer == detached) {
            renderer = null;
        }
    }

    /** Nothing is drawn, so there are no buffers to size to the new preview. */
    public void onPreviewSizeChanged() {
    }

    public void addStage(RenderStage stage) {
        stages.add(stage);
        stage.pipeline = this;
        if (renderer != null) {
            renderer.addTarget(stage);
        }
    }

    /** Adds a filter once; adding one already there, or none, changes nothing. */
    public void addFilter(ShaderFilter filter) {
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public void removeFilter(ShaderFilter filter) {
        filters.remove(filter);
    }

    /** Unhooks input from the graph; inputs itself is left as it is. */
    public void removeInput(FilterInput input) {
    }
}
