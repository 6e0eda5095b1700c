package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import android.media.MediaScannerConnection;
import android.view.View;

    /**
     * Shares the file at the given position. The chooser opens from ShareScanListener once the
     * media scan of that file completes.
     */
    public final class ShareClickListener implements View.OnClickListener{
        public final int position;
        public final VideoListAdapter adapter;
        public ShareClickListener(VideoListAdapter adapter, int position)
        {
            this.adapter=adapter;
            this.position=position;
        }
        // Scans the file first so the share intent gets a media Uri for it
        @Override
        public void onClick(View view)
        {
            MediaScannerConnection.scanFile(adapter.activity, new String[] {
                    adapter.activity.projectFiles.get(position).getAbsolutePath()}, null, new ShareScanListener(this));
        }

    }
