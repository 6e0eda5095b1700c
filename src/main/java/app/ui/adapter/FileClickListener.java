/*
 * Sends a thumbnail click to the FileAdapter's OnItemPickListener as the row position captured
 * when that row was built.
 */
package app.ui.adapter;

import android.view.View;

public final class FileClickListener implements View.OnClickListener {

    public final FileAdapter adapter;
    public final int position;

    public FileClickListener(FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onItemPicked(position);
    }
}
