/*
 * Stand-in for the renderer library's view-fit helper (the library is not served): the aspect
 * ratio (width / height) the view fits the picture to, with its rotation and scale mode.
 */
package cn.ezandroid.ezfilter.core.environment;

public final class FitHelper {
    public float aspectRatio;
    public int rotation;
    public int scaleMode;

    /** Takes the rotation and scale mode; true when there is a ratio to lay the view out by. */
    public boolean fit(int rotation, int mode) {
        this.rotation = rotation;
        scaleMode = mode;
        return aspectRatio > 0;
    }
}
