/*
 * Stand-in for the Google Mobile Ads listener (the ads SDK is not served): told when an ad fails
 * to load, which is every time here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
