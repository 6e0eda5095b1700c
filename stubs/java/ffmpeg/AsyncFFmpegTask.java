/*
 * Stand-in for the mobile ffmpeg library's asynchronous command (the library is not served): it
 * hands the same argument list to the machine's ffmpeg ("ffmpeg" on the PATH, or the system property
 * ffmpeg.binary) and reports its exit code to the callback on the main thread: 0 success, 255 cancel
 * (ffmpeg ends with 255 when it is interrupted), anything else failure.
 */
package ffmpeg;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AsyncFFmpegTask extends AsyncTask<Void, Void, Integer> {
    public final long executionId;
    public final String[] arguments;
    public final CommandCallback callback;

    public AsyncFFmpegTask(long executionId, String[] arguments, CommandCallback callback) {
        this.executionId = executionId;
        this.arguments = arguments;
        this.callback = callback;
    }

    /** Runs one ffmpeg command and waits for it; the exit code, or 1 when it could not start. */
    public static int run(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("ffmpeg.binary", "ffmpeg"));
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "ffmpeg-last.log")).start();
            return process.waitFor();
        } catch (Exception e) {
            Log.e("ffmpeg", "could not run " + command, e);
            return 1;
        }
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return run(arguments);
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (callback != null) {
            callback.onCommandFinished(result);
        }
    }
}
