@file:JvmName("InteAdmobHelperKt")

package com.galrivik.videoeditor.videoeffects.videomaker.ads

import android.app.Activity
import android.app.AlertDialog
import com.galrivik.videoeditor.videoeffects.videomaker.databinding.DialogPleaseWaitBinding
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun InterstitialAd.showDialogAdnAd(activity: Activity) {
    // Runs on Main, so the dialog is built on the UI thread wherever this is called from.
    val mainScope = CoroutineScope(Dispatchers.Main)
    mainScope.launch {
        val binding = DialogPleaseWaitBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setCancelable(false)
            .show()
        // The dialog, which cannot be cancelled, stays up for one second; it is dismissed after
        // show() is called. An activity destroyed meanwhile shows neither.
        delay(1000)
        if (activity.isDestroyed) return@launch
        this@showDialogAdnAd.show(activity)
        dialog.dismiss()
    }
}
