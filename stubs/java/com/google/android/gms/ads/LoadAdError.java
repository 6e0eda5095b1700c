/*
 * Stand-in for the Google Mobile Ads load error (the ads SDK is not served): a code and a message.
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
