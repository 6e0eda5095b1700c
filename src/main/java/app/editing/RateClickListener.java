/*
 * Click listener whose kind chooses between showing the audio changer on the editing screen and
 * the positive answer of the relaunch rate dialog.
 */
package app.editing;

import android.os.Bundle;
import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.R;
import com.zipoapps.premiumhelper.util.RateAppTask;

import helpers.CoroutineLauncher;
import helpers.ScopeProvider;
import kotlin.jvm.internal.Intrinsics;
import premium.PremiumHelper;
import rate.RateRelaunchFragment;

public final class RateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RateClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                EditingActivity editingActivity = (EditingActivity) target;
                // Swaps panels so the audio changer replaces the row of editing buttons.
                editingActivity.findViewById(R.id.ly_audio_changer).setVisibility(View.VISIBLE);
                editingActivity.findViewById(R.id.ly_editing_buttons).setVisibility(View.GONE);
                break;
            // Covers every kind other than 0, so target must then be a RateRelaunchFragment.
            default:
                final RateRelaunchFragment rateRelaunchFragment = (RateRelaunchFragment) target;
                Bundle arguments = rateRelaunchFragment.getArguments();
                // True only when the "arg_rate_source" argument equals "relaunch". Missing
                // arguments or a missing key give null, which areEqual compares without throwing,
                // so the flag is false.
                boolean relaunch = Intrinsics.areEqual(arguments != null ? arguments.getString("arg_rate_source", null) : null, "relaunch");
                androidx.fragment.app.FragmentActivity activity = rateRelaunchFragment.requireActivity();
                // The rate task is launched in the activity's scope before the result is stored.
                CoroutineLauncher.launch(ScopeProvider.scopeOf(activity), null, new RateAppTask(activity, null, relaunch), 3);
                // Stores "positive" and sends the event before setting rated and calling dismiss(). No
                // rating value is passed here.
                PremiumHelper.Companion.getInstance().preferences.setRateUsResult("positive");
                PremiumHelper.Companion.getInstance().analytics.sendEvent("Rate_us_positive", new Bundle[0]);
                rateRelaunchFragment.rated = true;
                rateRelaunchFragment.dismiss();
        }
    }
}
