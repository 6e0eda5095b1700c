/*
 * Stand-in for the ArcSeekBar library's progress callback (the library is not served): told each
 * new progress value.
 */
package widgets;

public interface IntValueListener {
    void showValue(int value);
}
