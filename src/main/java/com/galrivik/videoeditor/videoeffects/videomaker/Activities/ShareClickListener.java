package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.media.MediaScannerConnection;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    public final EditingActivity activity;

    @Override
    public final void onClick(View v) {
        // The latest history file is scanned first, so the share intent receives a media-store Uri
        // for it.
        String selectedFilePath = activity.videoPaths.get(activity.videoPaths.size() - 1);
        MediaScannerConnection.scanFile(activity, new String[]{
                selectedFilePath
        }, null, new ShareScanListener(this));
    }

    public ShareClickListener(EditingActivity activity) {
        this.activity = activity;
    }
}
