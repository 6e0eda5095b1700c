/*
 * Deletes one saved project file when the confirm view is clicked. It keeps the project list, the
 * header, the count text and the adapter matched to what is on disk.
 */
package app.editing;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.MyProjectsActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

public final class DeleteVideoClickListener implements View.OnClickListener {
    public final int index;
    public final MyProjectsActivity activity;
    public final Dialog dialog;

    public DeleteVideoClickListener(MyProjectsActivity activity, int index, Dialog dialog) {
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String toastText;
        // The list entry is removed only after File.delete() succeeds, so a failed delete leaves
        // the list and disk matched. The index must be in range, or get() throws.
        if (activity.projectFiles.get(this.index).delete()) {
            activity.projectFiles.remove(this.index);
            if (activity.projectFiles.isEmpty()) {
                activity.findViewById(R.id.ly_header).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.ly_header).setVisibility(View.VISIBLE);
            }
            // The text shows the count after removal; for example, a list of 4 files shows "size :
            // 3" after one is deleted.
            activity.totalProjectsText.setText(("size : " + activity.projectFiles.size()));
            activity.adapter.notifyDataSetChanged();
            toastText = "Deleted";
        } else {
            toastText = "Opps, something went wrong";
        }
        Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
        // The dialog is cancelled whether the delete succeeds or fails.
        this.dialog.cancel();
    }
}
