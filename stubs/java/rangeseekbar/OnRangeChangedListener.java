/*
 * Stand-in for the jaygoo RangeSeekBar library's range listener (the library is not served).
 * onStartTrackingTouch() when a drag starts, onRangeChanged(bar) after every change of a thumb
 * (dragged or set by code), onStopTrackingTouch() when the drag ends.
 */
package rangeseekbar;

import com.jaygoo.widget.RangeSeekBar;

public interface OnRangeChangedListener {
    void onStartTrackingTouch();

    void onStopTrackingTouch();

    void onRangeChanged(RangeSeekBar rangeSeekBar);
}
