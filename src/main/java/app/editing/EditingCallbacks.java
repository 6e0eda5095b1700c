/*
 * Serves three unrelated callbacks from one class, and each one reads the three constructor
 * arguments as different types. One handles an FFmpeg command result for the editing screen, one a
 * consent-info failure for the consent manager, and one an ad request action for a loader holder.
 * The caller must pass the argument types that the invoked method casts to, or a
 * ClassCastException follows.
 */
package app.editing;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import app.model.Song;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;

import consent.ConsentError;
import consent.ConsentInfo;
import crash.CrashLog;
import ffmpeg.CommandCallback;
import kotlin.jvm.functions.Function0;
import loader.AdLoaderHolder;
import logging.Logger;
import logging.TaggedLogger;
import privacy.ConsentManager;
import request.AdRequest;
import request.AdRequestParams;
import sync.RequestGuard;

public final class EditingCallbacks implements CommandCallback, RequestGuard.Action, ConsentInfo.FailureListener {
    /**
     * Depending on the callback used, this is the editing activity, the consent log data, or the
     * loader holder.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public EditingCallbacks(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onCommandFinished(int result) {
        EditingActivity activity = (EditingActivity) this.first;
        ProgressDialog dialog = (ProgressDialog) this.second;
        String targetPath = (String) this.third;
        // Return code 0 means success, 255 means the user cancelled, and anything else is a
        // failure. Every branch dismisses the dialog and reloads media.
        if (result == 0) {
            CrashLog crashLog = CrashLog.getInstance();
            crashLog.log(activity.operationName + " command SUCCESS");
            dialog.dismiss();
            Log.d("mylog", "success targetPath = " + targetPath);
            activity.videoPaths.add(targetPath);
            // The check is case-sensitive, so only an upper-case ".AAC" suffix marks the result as
            // audio-only; "out.aac" would not.
            if (targetPath.endsWith(".AAC")) {
                activity.audioOnly = true;
            }
            activity.reloadMedia();
        } else {
            if (result == 255) {
                dialog.dismiss();
                activity.reloadMedia();
                Log.d("mylog", "Async command execution cancelled by user. ");
                CrashLog cancelLog = CrashLog.getInstance();
                cancelLog.log(activity.operationName + " command CANCEL");
            } else {
                Log.d("mylog", "Async command execution failed with returnCode=%d. " + result);
                CrashLog failureLog = CrashLog.getInstance();
                failureLog.log(activity.operationName + " command STOPED with return code = " + result);
                Toast.makeText(activity, "Opps something went wrong... error code = " + result, Toast.LENGTH_LONG).show();
                dialog.dismiss();
                activity.reloadMedia();
            }
        }
        // Runs after all three outcomes, so the selected song's pending task is cleared whether
        // the command passed, was cancelled or failed.
        Song song = activity.selectedSong;
        if (song != null) {
            song.pendingTask = null;
        }
    }

    public final void onConsentInfoFailed(ConsentError error) {
        ConsentManager.LogData state = (ConsentManager.LogData) this.first;
        ConsentManager manager = (ConsentManager) this.second;
        Function0 consentCallback = (Function0) this.third;
        TaggedLogger logger = Logger.tag("v");
        int code = error.code;
        String message = error.message;
        logger.error("Consent info request error: " + code + " -  " + message);
        // The error is stored and pushed to the manager before isUpdating is reset and
        // onUpdateFinished runs, so the stored data already holds the error at that point.
        state.requestError = new ConsentManager.RequestError(message, error);
        manager.updateConsentData(state);
        manager.isUpdating = false;
        manager.onUpdateFinished();
        if (consentCallback != null) {
            consentCallback.invoke();
        }
    }

    @Override
    public final Object requestAd() {
        final AdLoaderHolder holder = (AdLoaderHolder) this.first;
        AdRequest adRequest = (AdRequest) this.second;
        AdRequestParams params = (AdRequestParams) this.third;
        // Persists the request before scheduling it, then returns null because this action
        // produces no result.
        holder.store.persist(adRequest, params);
        holder.scheduler.schedule(adRequest, 1);
        return null;
    }
}
