package app.editing;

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
        SoundListActivity activity = this.activity;
        Intent intent = new Intent();
        intent.putExtra("song", activity.sounds.get(index));
        // -1 is RESULT_OK. The picked sound goes back under "song" to the activity that started
        // this one for a result.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
