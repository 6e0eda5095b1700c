/*
 * Stand-in for the Google Mobile Ads native ad (the ads SDK is not served): the assets the app
 * reads. No ad ever loads here, so nothing makes one.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getAdvertiser();

    public abstract Image getIcon();

    public abstract String getBody();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract String getCallToAction();

    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
