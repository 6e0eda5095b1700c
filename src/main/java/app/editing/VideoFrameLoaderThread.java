/*
 * Loads thumbnails from the latest clip into the activity's frame views on a background thread.
 * Each bitmap is posted to the UI thread, where Glide loads it into the matching view.
 */
package app.editing;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;

import java.util.ArrayList;

public final class VideoFrameLoaderThread extends Thread {
    public final EditingActivity activity;

    public VideoFrameLoaderThread(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void run() {
        EditingActivity editingActivity = this.activity;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Samples are evenly spaced and start one interval in. For example, 10000 ms with 10
            // views gives 1000, so frames are taken at 1000 through 10000 ms. With no views this
            // divides by zero, and the exception is caught below.
            long interval = editingActivity.videoDurationMs / editingActivity.frameViews.size();
            long timeMs = 0;
            ArrayList<String> videoPaths = editingActivity.videoPaths;
            mediaMetadataRetriever.setDataSource(videoPaths.get(videoPaths.size() - 1));
            for (int i = 0; i <= editingActivity.frameViews.size() - 1; i++) {
                timeMs += interval;
                // getFrameAtTime takes microseconds, hence the factor of 1000.
                final Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(timeMs * 1000);
                final int frameIndex = i;
                editingActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The resume check is made when the post runs on the UI thread, not when
                        // the frame was read.
                        if (editingActivity.frameViews.get(frameIndex) != null && editingActivity.isResumed) {
                            Glide.get(editingActivity).getRequestManagerRetriever().get(editingActivity).load(frameAtTime).into(editingActivity.frameViews.get(frameIndex));
                        }
                        Log.d("trimming", "getVideoFrames: added");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mylog", "run: " + e.getMessage());
        }
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
