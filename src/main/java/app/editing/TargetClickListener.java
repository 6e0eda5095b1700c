/*
 * Click listener whose kind chooses what to close. Kind 0 runs back handling on the edited-videos
 * screen, kind 1 dismisses the rate dialog, and any other kind finishes the start-like-pro screen.
 */
package app.editing;

import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditedVideos;
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity;

import rate.RateDialogFragment;

public final class TargetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TargetClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                final EditedVideos activity = (EditedVideos) target;
                activity.onBackPressed();
                break;
            }
            case 1: {
                final RateDialogFragment f = (RateDialogFragment) target;
                f.dismiss();
                break;
            }
            // The target's type must match the kind, because each branch casts it without a check.
            default:
                final StartLikeProActivity activity = (StartLikeProActivity) target;
                activity.finish();
        }
    }
}
