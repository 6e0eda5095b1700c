/*
 * Stand-in for the renderer library's view-fit helper (the library is not served), under the name
 * the screen calls it by: the aspect ratio a (width / height) the view fits the picture to, with
 * its rotation b and scale mode c.
 */
package cn.ezandroid.ezfilter.core.environment;

public final class a_2 {
    public float a;
    public int b;
    public int c;

    /** Takes the rotation and scale mode; true when there is a ratio to lay the view out by. */
    public boolean a(int rotation, int mode) {
        b = rotation;
        c = mode;
        return a > 0;
    }
}
