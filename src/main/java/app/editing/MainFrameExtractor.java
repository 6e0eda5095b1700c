/*
 * Background thread that fills the first video's thumbnail strip. It spaces frame grabs evenly
 * over duration1, one per slot in frames1, and hands each bitmap to the UI thread. There, Glide
 * loads the bitmap into the matching view only while the activity is resumed.
 */
package app.editing;

import android.graphics.Bitmap;
import android.util.Log;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoCombinationActivity;

public final class MainFrameExtractor extends Thread {
    public final VideoCombinationActivity activity;

    public MainFrameExtractor(VideoCombinationActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            long microsPerMilli = 1000;
            VideoCombinationActivity activity = this.activity;
            // The first grab is one interval in, not at zero. For example, duration1 10000 with 10
            // slots gives interval 1000, so grabs happen at 1000 through 10000, each multiplied by
            // 1000 for getFrameAtTime. An empty frames1 divides by zero, and the catch logs it.
            long interval = activity.duration1 / activity.frames1.size();
            long currentTime = 0;
            for (int i = 0; i <= activity.frames1.size() - 1; i++) {
                currentTime += interval;
                Bitmap frame = activity.retriever1.getFrameAtTime(currentTime * microsPerMilli);
                int index = i;
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        MainFrameExtractor extractor = MainFrameExtractor.this;
                        if (extractor.activity.frames1.get(index) != null) {
                            if (extractor.activity.isResumed) {
                                com.bumptech.glide.Glide.get(extractor.activity).getRequestManagerRetriever().get(extractor.activity).load(frame).into(extractor.activity.frames1.get(index));
                            }
                        }
                        Log.d("trimming", "getVideoFrames: added");
                    }
                });
            }
        } catch (Exception e) {
            Log.d("mylog", "run: getMainVideoFrames = " + e.getMessage());
        }
    }
}
