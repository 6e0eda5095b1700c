/*
 * Fills the edited-videos grid with a FileAdapter over the activity's editedVideoPaths and opens a
 * tapped entry in an external video viewer. The pick callback rebuilds a File from the path at
 * that position. It turns the file into a content URI through the app's FileProvider and fires a
 * VIEW intent typed as video/mp4. A missing file, or any exception on the way, ends in a short
 * toast instead.
 */
package app.editing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.listener.OnItemPickListener;
import app.ui.adapter.FileAdapter;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditedVideos;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.io.File;

import premium.PremiumHelper;

public final class EditedVideosSetup implements Runnable {
    public final EditedVideos activity;

    public EditedVideosSetup(EditedVideos activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((GridView) activity
            .findViewById(R.id.gridView))
            .setAdapter(new FileAdapter(activity, activity.editedVideoPaths, new OnItemPickListener() {
                @Override
                public final void onItemPicked(int position) {
                    // Reads the same list that was handed to the adapter, so a grid position maps
                    // straight to a path.
                    File file = new File(EditedVideosSetup.this.activity.editedVideoPaths.get(position));
                    Context context = EditedVideosSetup.this.activity;
                    if (file.exists()) {
                        try {
                            // getUriForFile throws if the file lies outside the provider's
                            // configured paths, and startActivity throws if no app handles the
                            // intent; both cases land in the catch below.
                            Uri uri = FileProvider.getUriForFile(context, "com.galrivik.videoeditor.videoeffects.videomaker.provider",
                                file);
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(uri, "video/mp4");
                            // The viewer can read the provider URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(intent);
                            // Called once the hand-off to another app has started, so a failed
                            // one leaves it unset.
                            PremiumHelper.Companion.getInstance().ignoreNextAppStart();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Opps something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Media not found...", Toast.LENGTH_SHORT).show();
                    }
                }
            }));
    }
}
