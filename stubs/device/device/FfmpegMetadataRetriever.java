/*
 * Stand-in for the device's MediaMetadataRetriever under Robolectric (Android's native retriever
 * does not run here): a shadow, registered for every run in robolectric.properties, that asks the
 * machine's ffprobe for the metadata and has ffmpeg decode the frames. A source ffprobe cannot
 * read fails in setDataSource with IllegalArgumentException, as on a device.
 */
package device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class FfmpegMetadataRetriever {
    /** The path or URL handed to ffprobe and ffmpeg. */
    private String source;
    /** A copy made from a file descriptor, deleted on release. */
    private File copy;
    private final Map<Integer, String> metadata = new HashMap<>();
    /** ffprobe's names of the values that are taken over as they are. */
    private static final Map<String, Integer> KEYS = Map.of(
            "width", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
            "height", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
            "TAG:title", MediaMetadataRetriever.METADATA_KEY_TITLE,
            "TAG:artist", MediaMetadataRetriever.METADATA_KEY_ARTIST,
            "TAG:album", MediaMetadataRetriever.METADATA_KEY_ALBUM);

    @Implementation
    protected void setDataSource(String path) {
        open(path);
    }

    @Implementation
    protected void setDataSource(String uri, Map<String, String> headers) {
        open(uri);
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        open(uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }

    /** setDataSource(FileDescriptor) also lands here. The bytes are copied to a file for ffprobe. */
    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        try {
            copy = File.createTempFile("retriever", null);
            // Not closed: the descriptor stays the caller's.
            FileChannel in = new FileInputStream(fd).getChannel();
            try (FileChannel out = new FileOutputStream(copy).getChannel()) {
                in.transferTo(offset, Math.min(length, in.size() - offset), out);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        open(copy.getPath());
    }

    private void open(String path) {
        String probe = run("ffprobe", "-v", "error", "-show_entries",
                "format=duration:format_tags=title,artist,album:stream=codec_type,width,height:stream_side_data=rotation",
                "-of", "default=nw=1", path);
        if (probe == null) throw new IllegalArgumentException("setDataSource failed: " + path);
        source = path;
        metadata.clear();
        for (String line : probe.split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String key = line.substring(0, eq), value = line.substring(eq + 1).trim();
            if (key.equals("codec_type") && (value.equals("video") || value.equals("audio"))) {
                metadata.put(value.equals("video") ? MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO
                        : MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            } else if (key.equals("duration") && !value.equals("N/A")) {
                metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(value) * 1000)));
            } else if (key.equals("rotation")) {
                // ffprobe gives the turn counterclockwise, Android clockwise in 0..359.
                metadata.putIfAbsent(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                        String.valueOf(((-Math.round(Float.parseFloat(value))) % 360 + 360) % 360));
            } else if (KEYS.containsKey(key)) {
                // The first video stream gives the size.
                metadata.putIfAbsent(KEYS.get(key), value);
            }
        }
        if (metadata.containsKey(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)) {
            metadata.putIfAbsent(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        return metadata.get(keyCode);
    }

    /** getFrameAtTime(long) lands here too; a negative time is the start. */
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        return frame(timeUs, null);
    }

    @Implementation
    protected Bitmap getFrameAtTime() {
        return frame(-1, null);
    }

    /** The frame scaled to fit dstWidth x dstHeight, keeping its aspect ratio. */
    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        return frame(timeUs, "scale=" + dstWidth + ":" + dstHeight + ":force_original_aspect_ratio=decrease");
    }

    /** Has ffmpeg write the frame at the time as a PNG, full size unless scaled, and decodes it. */
    private Bitmap frame(long timeUs, String scale) {
        try {
            File png = File.createTempFile("frame", ".png");
            try {
                writeFrame(png, scale, "-ss", Math.max(timeUs, 0) + "us");
                // Past the end there is no frame there: one from the last second instead.
                if (png.length() == 0) writeFrame(png, scale, "-sseof", "-1");
                return png.length() == 0 ? null : BitmapFactory.decodeFile(png.getPath());
            } finally {
                png.delete();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private void writeFrame(File png, String scale, String seek, String time) {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y", seek, time, "-i", source, "-an", "-frames:v", "1"));
        if (scale != null) command.addAll(List.of("-vf", scale));
        command.add(png.getPath());
        run(command.toArray(new String[0]));
    }

    @Implementation
    protected void release() {
        source = null;
        if (copy != null) copy.delete();
        copy = null;
    }

    /** Runs a command; its standard output, or null when it fails. */
    private static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes());
            return process.waitFor() == 0 ? out : null;
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }
}
