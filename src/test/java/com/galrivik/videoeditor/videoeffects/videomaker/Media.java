package com.galrivik.videoeditor.videoeffects.videomaker;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test media made with the machine's ffmpeg in the device's media folder, ffprobe readings of
 * what the app wrote, and waiting on the main looper for background work.
 */
public final class Media {
    public static final File DIR = new File(System.getProperty("device.media", "target/device-media"));

    private Media() {
    }

    /** A clip with a test picture (a key frame each second, as cameras write) and a tone, made once. */
    public static String clip(String name, int seconds, String size) {
        File file = new File(DIR, name);
        if (!file.exists()) {
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=25", "-f", "lavfi", "-i", "sine=frequency=440",
                    "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", "-c:v", "libx264", "-g", "25", "-bf", "0", "-c:a", "aac", "-shortest", file.getPath());
        }
        return file.getAbsolutePath();
    }

    /** A tone of the given length, as an audio file. */
    public static String song(String name, int seconds) {
        File file = new File(DIR, name);
        if (!file.exists()) {
            ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:sample_rate=22050", "-t", String.valueOf(seconds), "-c:a", "aac", file.getPath());
        }
        return file.getAbsolutePath();
    }

    public static void ffmpeg(String... args) {
        DIR.mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        assertTrue("ffmpeg " + command, run(command).startsWith("0\n"));
    }

    /** Length in seconds of what ffprobe reads from the file. */
    public static double seconds(String path) {
        return Double.parseDouble(probe(path, "format=duration").trim());
    }

    /** Length in seconds of the first audio stream. */
    public static double audioSeconds(String path) {
        return Double.parseDouble(probe(path, "stream=duration", "-select_streams", "a:0").trim());
    }

    /** The codec types of the file's streams, e.g. "video,audio". */
    public static String streams(String path) {
        return probe(path, "stream=codec_type").trim().replace("\n", ",");
    }

    /** Sample rate of the first audio stream. */
    public static String sampleRate(String path) {
        return probe(path, "stream=sample_rate", "-select_streams", "a:0").trim();
    }

    /** width x height of the first video stream. */
    public static String size(String path) {
        return probe(path, "stream=width,height", "-select_streams", "v:0").trim().replace("\n", "x");
    }

    private static String probe(String path, String entries, String... select) {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1"));
        command.addAll(Arrays.asList(select));
        command.add(path);
        String out = run(command);
        return out.substring(out.indexOf('\n') + 1);
    }

    private static String run(List<String> command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) out.append(line).append('\n');
            }
            return process.waitFor() + "\n" + out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most a minute. */
    public static void waitFor(BooleanSupplier condition) {
        runUntil(condition, Duration.ZERO);
    }

    /** Lets playback run: the clock (which players read) steps 20 ms a turn until the condition holds. */
    public static void play(BooleanSupplier condition) {
        runUntil(condition, Duration.ofMillis(20));
    }

    private static void runUntil(BooleanSupplier condition, Duration step) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
