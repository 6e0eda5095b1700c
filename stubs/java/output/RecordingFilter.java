/*
 * Stand-in for the renderer library's recording stage (the library is not served): a stage that
 * records between start() and stop().
 */
package output;

import pipeline.RenderStage;

public abstract class RecordingFilter extends RenderStage {
    /** Readies a new recording with nothing recorded yet. */
    public abstract void prepare();

    public abstract void start();

    public abstract void stop();
}
