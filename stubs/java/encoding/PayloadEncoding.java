/*
 * Stand-in for the event transport library's payload encoding (the library is not served): an
 * encoding with no content of its own.
 */
package encoding;

public final class PayloadEncoding {
}
