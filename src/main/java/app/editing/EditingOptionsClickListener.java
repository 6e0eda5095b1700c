/*
 * Click listener whose kind chooses between two actions. Kind 0 sends the newest edit on the
 * editing screen to the glitch filter screen, and any other kind runs the positive answer of the
 * rate dialog.
 */
package app.editing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;
import com.zipoapps.premiumhelper.util.RateAppTask;

import helpers.CoroutineLauncher;
import helpers.ScopeProvider;
import premium.PremiumHelper;
import rate.RateDialogFragment;

public final class EditingOptionsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EditingOptionsClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                EditingActivity editingActivity = (EditingActivity) this.target;
                // The last path in videoPaths is the newest edit, because each successful command
                // appends its output there. An empty list makes idx -1, and get() throws.
                int idx = editingActivity.videoPaths.size() - 1;
                Intent intent = new Intent(editingActivity, GlitchFilterActivity.class);
                intent.putExtra("live", editingActivity.videoPaths.get(idx));
                // Launched through the activity's result launcher, not startActivityForResult, so
                // the reply arrives at that launcher's callback.
                editingActivity.editResultLauncher.launch(intent);
                return;
            }
            default: {
                RateDialogFragment dialogFragment = (RateDialogFragment) this.target;
                androidx.fragment.app.FragmentActivity activity = dialogFragment.requireActivity();
                Bundle bundle = dialogFragment.getArguments();
                // The rate task receives the "rate_source" argument. It falls back to false when
                // the fragment has no arguments or the key is absent.
                CoroutineLauncher.launch(ScopeProvider.scopeOf(activity), null, new RateAppTask(activity, null, bundle != null ? bundle.getBoolean("rate_source", false) : false), 3);
                // The stored "positive" result, the rating of 5, the analytics event and rated =
                // true are all set before dismiss() runs.
                PremiumHelper.Companion.getInstance().preferences.setRateUsResult("positive");
                dialogFragment.onRateSelected(5, "rate");
                PremiumHelper.Companion.getInstance().analytics.sendEvent("Rate_us_positive", new Bundle[0]);
                dialogFragment.rated = true;
                dialogFragment.dismiss();
            }
        }
    }
}
