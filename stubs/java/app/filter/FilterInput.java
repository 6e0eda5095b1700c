/*
 * Stand-in for the renderer library's chain input (the library is not served): the end of a
 * filter chain that feeds outputs, as FilterClickListener walks it. This stand-in builds no GL
 * chain, so nothing implements it.
 */
package app.filter;

public interface FilterInput {
    /** Unhooks output from this input. */
    void connect(FilterOutput output);
}
