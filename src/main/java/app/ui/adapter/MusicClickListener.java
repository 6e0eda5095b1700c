/*
 * Forwards a thumbnail click to the MusicAdapter's OnItemPickListener with the row position
 * captured when the row was built.
 */
package app.ui.adapter;

import android.view.View;

public final class MusicClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final int position;
    public MusicClickListener(MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        adapter.listener.onItemPicked(position);
    }
}
