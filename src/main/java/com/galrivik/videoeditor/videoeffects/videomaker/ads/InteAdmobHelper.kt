/*
 * Preloads one interstitial at a time and shows it only once a counter of user actions reaches
 * AD_THRESH. Call loadInterstitial early, then showInterstitial at each action point. Showing the
 * ad resets the counter, and closing it starts the next load. The caller's Callback learns when
 * the flow is over.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InteAdmobHelper {

    private var actionNow = 0
    private var AD_THRESH = 5

    private var currentAdsRequested = 0
    private var maxAdsToShow = 5
    internal var interAD: InterstitialAd? = null
    internal var adInLoadingProcess = false

    fun incrementAdAction() {
        actionNow++
    }

    fun loadInterstitial(activity: Activity) {
        // Skips the request while a load is running or an ad is waiting. It also stops after
        // maxAdsToShow requests, because nothing here resets currentAdsRequested.
        if (adInLoadingProcess || interAD != null || currentAdsRequested >= maxAdsToShow) return
        currentAdsRequested++
        adInLoadingProcess = true
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity.applicationContext,AdsPref.interID,
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interAD = null
                    adInLoadingProcess = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interAD = ad
                    adInLoadingProcess = false
                }
            })
    }

    fun cleanAd() {
        adDispalyed()
    }

    /**
     * Zeroing actionNow means the next ad needs AD_THRESH more counted actions.
     */
    fun adDispalyed() {
        interAD = null
        actionNow = 0
        adInLoadingProcess = false
    }

    /**
     * Returns true only when display has started. With fromSplash true and no ad shown, the
     * callback is skipped, so the caller must continue by itself.
     */
    fun showInterstitial(activity: Activity, callback: Callback, fromSplash: Boolean): Boolean {
        // Example: with the counter at 4, this call makes it 5, which reaches AD_THRESH. Without a
        // loaded ad the counter keeps rising, so the first call after a load shows it.
        actionNow++
        if (actionNow >= AD_THRESH) {
            if (interAD != null) {
                // The callback is attached before showing, so no event is missed.
                interAD?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        adDispalyed()
                    }

                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                        super.onAdFailedToShowFullScreenContent(p0)
                        // Only the ad is cleared here, so the counter stays high and the next
                        // loaded ad can show at once.
                        interAD = null
                        try {
                            loadInterstitial(activity)
                            callback.showInterOver()
                        } catch (ignored: Exception) {
                        }
                    }

                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        try {
                            loadInterstitial(activity)
                            callback.showInterOver()
                        } catch (ignored: Exception) {
                        }
                    }
                }

                // The helper shows a one-second wait dialog first, so true returns before the ad
                // appears.
                interAD?.showDialogAdnAd(activity)
                return true
            }
        }

        if (!fromSplash) {
            callback.showInterOver()
        }
        return false
    }

    interface Callback {
        fun showInterOver()
    }
}
