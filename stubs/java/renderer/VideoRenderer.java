/*
 * Stand-in for the renderer library's video source (the library is not served): it keeps the
 * source video and the player settings the screen makes, and shows nothing. The recording stage
 * reads the source from it.
 */
package renderer;

import android.content.Context;
import android.net.Uri;

import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;
import pipeline.BaseRenderer;
import player.PlayerConfig;
import player.VideoPlayer;

public class VideoRenderer extends BaseRenderer {
    public final Uri source;
    public final VideoPlayer player = new VideoPlayer();
    public boolean autoStart;
    public boolean looping;
    /** True once the pipeline has started the player. */
    public boolean playing;
    public float leftVolume = 1.0F;
    public float rightVolume = 1.0F;
    public Runnable preparedListener;
    public Runnable completionListener;
    public Runnable errorListener;

    /** The view and config would carry the drawing and playback; nothing is drawn here. */
    public VideoRenderer(Context context, SurfaceFitView view, Uri source, PlayerConfig config) {
        this.source = source;
    }

    /** Starts the player when autoStart is set. */
    @Override
    public void start() {
        if (autoStart) {
            player.start();
            playing = true;
        }
    }
}
