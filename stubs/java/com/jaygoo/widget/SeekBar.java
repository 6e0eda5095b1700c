/*
 * Stand-in for one thumb of the jaygoo RangeSeekBar library (the library is not served): it holds
 * the thumb's value, in the bar's units.
 */
package com.jaygoo.widget;

public class SeekBar {
    float value;

    /** The thumb's current value. */
    public float getProgress() {
        return value;
    }
}
