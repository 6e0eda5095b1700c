/*
 * Stand-in for the renderer library's plain render stage (the library is not served): one stage
 * at the end of the pipeline. Nothing is drawn, so a plain stage only knows its pipeline.
 */
package pipeline;

public class RenderStage implements RenderUnit {
    /** The pipeline the stage was added to, set by GlRenderPipeline.addStage. */
    public GlRenderPipeline pipeline;
}
