/*
 * Stand-in for the premium-helper library's helper registry (the library is not served): hands
 * out the one share helper.
 */
package helper;

import helpers.ShareHelper;

public final class HelperRegistry {
    private static ShareHelper shareHelper;

    private HelperRegistry() {
    }

    public static synchronized ShareHelper getShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        return shareHelper;
    }
}
