/*
 * On every progress change, including changes not made by the user, moves the audio player to the
 * seek bar's position and sends the main player back to the trim start.
 */
package app.editing;

import android.widget.SeekBar;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;

public final class SeekBarTimelineListener implements SeekBar.OnSeekBarChangeListener {
    public final EditingActivity activity;

    public SeekBarTimelineListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long position = (long) progress;
        EditingActivity editingActivity = this.activity;
        editingActivity.audioStartOffset = position;
        if (editingActivity.audioPlayer != null) {
            editingActivity.audioPlayer.seekTo(position);
        }
        // editStartPosition is parsed as whole seconds and multiplied by 1000. "12" seeks to
        // 12000, while a value such as "12.5" throws NumberFormatException.
        editingActivity.mainPlayer.seekTo(Long.parseLong(editingActivity.editStartPosition) * 1000);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
