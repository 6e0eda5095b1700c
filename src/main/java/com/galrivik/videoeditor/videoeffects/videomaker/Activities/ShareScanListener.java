/*
 * Once a media scan finishes, builds a share intent with the scanned file's content Uri as the
 * stream and text naming the app and its store page for this package. It then starts a chooser
 * from the adapter's activity when the click listener has an adapter, otherwise from the editing
 * activity.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import premium.PremiumHelper;

public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final ShareClickListener clickListener;

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Activity activity = clickListener.adapter != null ? clickListener.adapter.activity : clickListener.activity;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_TEXT,
                "Video shared using \n\n" + activity.getResources().getString(R.string.app_name) + "\n\n" +
                        "https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Only shares from the adapter call ignoreNextAppStart before the chooser opens.
        if (clickListener.adapter != null) {
            PremiumHelper.Companion.getInstance().ignoreNextAppStart();
        }
        activity.startActivity(Intent.createChooser(intent, "Share Video"));
    }

    public ShareScanListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
