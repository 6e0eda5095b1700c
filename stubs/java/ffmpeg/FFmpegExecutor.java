/*
 * Stand-in for the mobile ffmpeg library's executor (the library is not served): only the counter
 * that numbers the commands.
 */
package ffmpeg;

import java.util.concurrent.atomic.AtomicLong;

public final class FFmpegExecutor {
    public static final AtomicLong executionIdCounter = new AtomicLong(3000);

    private FFmpegExecutor() {
    }
}
