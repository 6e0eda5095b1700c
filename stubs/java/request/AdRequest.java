/*
 * Stand-in for the premium-helper library's ad request (the library is not served): a request
 * with no content of its own.
 */
package request;

public final class AdRequest {
}
