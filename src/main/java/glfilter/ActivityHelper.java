package glfilter;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;

/**
 * Built by GlitchFilterActivity's constructor with the activity it serves. Nothing reads it back,
 * so it only keeps that activity.
 */
public final class ActivityHelper {
    public final GlitchFilterActivity activity;

    public ActivityHelper(GlitchFilterActivity activity) {
        this.activity = activity;
    }
}
