/*
 * Stand-in for the jaygoo RangeSeekBar library's range listener (the library is not served); the
 * callers also knew it as lc.a_2. a() when a drag starts, c(bar) after every change of a thumb
 * (dragged or set by code), b() when the drag ends.
 */
package rangeseekbar;

import com.jaygoo.widget.RangeSeekBar;

public interface OnRangeChangedListener {
    void a();

    void b();

    void c(RangeSeekBar rangeSeekBar);
}
