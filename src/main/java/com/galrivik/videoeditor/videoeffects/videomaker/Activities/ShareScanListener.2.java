package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import premium.PremiumHelper;

    /**
     * Runs when the media scan finishes and sends the scanned file through the system share
     * chooser.
     */
    public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener{
        public final ShareClickListener clickListener;
        public ShareScanListener(ShareClickListener clickListener)
        {
            this.clickListener=clickListener;
        }
        @Override
        public void onScanCompleted(String path, Uri uri) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Video shared using \n\n" + clickListener.adapter.activity.getResources().getString(R.string.app_name) + "\n\n" + "https://play.google.com/store/apps/details?id=" + clickListener.adapter.activity.getApplicationContext().getPackageName());
            // The uri comes from the scan and is null if the scan failed. In that case the intent
            // carries no stream.
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // This is called just before leaving for the chooser, so coming back from the share
            // target is not handled as an app start.
            PremiumHelper.Companion.getInstance().ignoreNextAppStart();
            clickListener.adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        }

    }
