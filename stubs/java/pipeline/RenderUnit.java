/*
 * Stand-in for the renderer library's render target (the library is not served): something a
 * renderer hands its frames to.
 */
package pipeline;

public interface RenderUnit {
}
