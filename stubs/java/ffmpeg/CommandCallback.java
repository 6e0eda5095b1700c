/*
 * Stand-in for the mobile ffmpeg library's command callback (the library is not served): told the
 * exit code of one command on the main thread.
 */
package ffmpeg;

public interface CommandCallback {
    void onCommandFinished(int result);
}
