/*
 * Background thread that fills the second video's thumbnail strip. It spaces grabs evenly over
 * duration2, one per slot in frames2, and posts each bitmap to the UI thread. There, Glide loads
 * the bitmap into the matching view only while the activity is resumed.
 */
package app.editing;

import android.graphics.Bitmap;
import android.util.Log;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoCombinationActivity;

public final class SecondaryFrameExtractor extends Thread {
    public final VideoCombinationActivity activity;

    public SecondaryFrameExtractor(VideoCombinationActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            long microsPerMilli = 1000;
            VideoCombinationActivity activity = this.activity;
            // The first grab is one interval in. For example, duration2 6000 with 6 slots gives
            // interval 1000, so grabs happen at 1000 through 6000, each multiplied by 1000 for
            // getFrameAtTime. An empty frames2 divides by zero, and the catch logs it.
            long interval = activity.duration2 / activity.frames2.size();
            long currentTime = 0;
            for (int i = 0; i <= this.activity.frames2.size() - 1; i++) {
                currentTime += interval;
                Bitmap frame = this.activity.retriever2.getFrameAtTime(currentTime * microsPerMilli);
                int index = i;
                this.activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        if (SecondaryFrameExtractor.this.activity.frames2.get(index) != null) {
                            if (SecondaryFrameExtractor.this.activity.isResumed) {
                                com.bumptech.glide.Glide.get(SecondaryFrameExtractor.this.activity).getRequestManagerRetriever().get(SecondaryFrameExtractor.this.activity).load(frame).into(SecondaryFrameExtractor.this.activity.frames2.get(index));
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d("mylog", "run: getSecondaryVideoFrames = " + e.getMessage());
        }
    }
}
