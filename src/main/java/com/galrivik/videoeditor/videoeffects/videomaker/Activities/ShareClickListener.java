package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.media.MediaScannerConnection;
import android.view.View;

/**
 * Shares the editor's latest history file, or the project file at the given position of the
 * adapter. The chooser opens from ShareScanListener once the media scan of that file completes.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final EditingActivity activity;
    public final int position;
    public final VideoListAdapter adapter;

    @Override
    public final void onClick(View v) {
        if (adapter != null) {
            // Scans the file first so the share intent gets a media Uri for it
            MediaScannerConnection.scanFile(adapter.activity, new String[] {
                    adapter.activity.projectFiles.get(position).getAbsolutePath()}, null, new ShareScanListener(this));
            return;
        }
        // The latest history file is scanned first, so the share intent receives a media-store Uri
        // for it.
        String selectedFilePath = activity.videoPaths.get(activity.videoPaths.size() - 1);
        MediaScannerConnection.scanFile(activity, new String[]{
                selectedFilePath
        }, null, new ShareScanListener(this));
    }

    public ShareClickListener(EditingActivity activity) {
        this.activity = activity;
        this.position = 0;
        this.adapter = null;
    }

    public ShareClickListener(VideoListAdapter adapter, int position) {
        this.activity = null;
        this.adapter = adapter;
        this.position = position;
    }
}
