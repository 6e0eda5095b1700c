/*
 * Stand-in for the renderer library's scale mode (the library is not served): how the picture
 * fills the view, 0 fitting it whole.
 */
package surface;

public final class ScaleMode {
    public static int mode = 0;

    private ScaleMode() {
    }
}
