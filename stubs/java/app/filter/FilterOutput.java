/*
 * Stand-in for the renderer library's chain output (the library is not served): a target that a
 * filter chain draws into, as FilterClickListener walks it.
 */
package app.filter;

public interface FilterOutput {
}
