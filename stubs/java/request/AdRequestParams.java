/*
 * Stand-in for the premium-helper library's ad request parameters (the library is not served):
 * parameters with no content of their own.
 */
package request;

public final class AdRequestParams {
}
