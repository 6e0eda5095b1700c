/*
 * Stand-in for the Google Mobile Ads request (the ads SDK is not served): built empty.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
