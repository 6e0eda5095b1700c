/*
 * Stand-in for the renderer library's frame source (the library is not served): it keeps the
 * targets its frames would go to; it draws nothing.
 */
package pipeline;

import java.util.ArrayList;
import java.util.List;

public class BaseRenderer {
    public final List<RenderUnit> targets = new ArrayList<>();

    public void addTarget(RenderUnit target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    /** Called when the pipeline starts; a plain source has nothing to start. */
    public void start() {
    }

    /** Lets go of the targets; the renderer is not used again. */
    public void destroy() {
        targets.clear();
    }
}
