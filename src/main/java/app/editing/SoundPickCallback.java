package app.editing;

import android.app.Activity;
import android.content.Intent;

import app.listener.OnItemPickListener;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.SoundListActivity;

public final class SoundPickCallback implements OnItemPickListener {
    public final SoundListActivity activity;

    public SoundPickCallback(SoundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemPicked(int index) {
        Intent intent = new Intent();
        intent.putExtra("song", activity.sounds.get(index));
        // The picked sound goes back under "song" to the activity that started
        // this one for a result.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
