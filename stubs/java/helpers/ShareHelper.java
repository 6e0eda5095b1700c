/*
 * Stand-in for the premium-helper library's share helper (the library is not served): the app
 * only fetches it, through helper.HelperRegistry.
 */
package helpers;

public final class ShareHelper {
}
