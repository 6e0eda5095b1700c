/*
 * Click listener whose kind chooses between two actions: opening the sound picker from the editing
 * screen, or the negative answer on the relaunch rate dialog.
 */
package app.editing;

import android.content.Intent;
import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.SoundListActivity;

import premium.PremiumHelper;
import rate.RateRelaunchFragment;

/**
 * For kind 0, target is an EditingActivity and the sound list opens for a result. Any other kind
 * needs a RateRelaunchFragment, stores "negative" and calls dismiss().
 */
public final class EditingDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EditingDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                EditingActivity activity = (EditingActivity) target;
                // Request code 11 identifies this launch when the result comes back;
                // SoundPickCallback returns the chosen sound under "song" with RESULT_OK.
                activity.startActivityForResult(new Intent(activity, SoundListActivity.class), 11);
                return;
            }
            default: {
                RateRelaunchFragment fragment = (RateRelaunchFragment) target;
                PremiumHelper.Companion companion = PremiumHelper.Companion;
                // The negative result is saved before dismiss(), so it is stored even though the
                // fragment then closes.
                companion.getInstance().preferences.setRateUsResult("negative");
                fragment.dismiss();
            }
        }
    }
}
