/*
 * Stand-in for the renderer library's file-writing recording stage (the library is not served):
 * nothing is drawn, so it writes the pipeline renderer's source video, unfiltered, over the time
 * recorded so far (the sum of the start-stop segments, on the SystemClock.uptimeMillis clock the
 * screen's timer uses) to its output path through ffmpeg. The source loops as the player does.
 */
package output;

import android.os.SystemClock;
import android.util.Log;

import ffmpeg.AsyncFFmpegTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import renderer.VideoRenderer;

public class SourceFilter extends RecordingFilter {
    public final String outputPath;
    public final boolean withVideo;
    public final boolean withAudio;
    /** The recorded time of the finished segments. */
    public long recordedMillis;
    private long segmentStart = -1;

    public SourceFilter(String outputPath, boolean withVideo, boolean withAudio) {
        this.outputPath = outputPath;
        this.withVideo = withVideo;
        this.withAudio = withAudio;
    }

    @Override
    public void prepare() {
        recordedMillis = 0;
        segmentStart = -1;
    }

    @Override
    public void start() {
        segmentStart = SystemClock.uptimeMillis();
    }

    /** Ends the running segment and writes the file again over the new total; idle, does nothing. */
    @Override
    public void stop() {
        if (segmentStart < 0) {
            return;
        }
        recordedMillis += SystemClock.uptimeMillis() - segmentStart;
        segmentStart = -1;
        List<String> args = new ArrayList<>();
        args.add("-y");
        args.add("-stream_loop");
        args.add("-1");
        args.add("-i");
        args.add(((VideoRenderer) pipeline.renderer).source.getPath());
        args.add("-t");
        args.add(String.format(Locale.US, "%.3f", recordedMillis / 1000.0));
        if (!withVideo) {
            args.add("-vn");
        }
        if (!withAudio) {
            args.add("-an");
        }
        args.add("-c");
        args.add("copy");
        args.add(outputPath);
        int result = AsyncFFmpegTask.run(args.toArray(new String[0]));
        if (result != 0) {
            Log.e("SourceFilter", "ffmpeg ended with " + result + " writing " + outputPath);
        }
    }
}
