/*
 * Click listener that sends a view click to the combination screen's back handling, so the click
 * behaves like the system back button.
 */
package app.editing;

import android.view.View;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoCombinationActivity;

public final class BackClickListener implements View.OnClickListener {
    public final VideoCombinationActivity activity;

    public BackClickListener(VideoCombinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
