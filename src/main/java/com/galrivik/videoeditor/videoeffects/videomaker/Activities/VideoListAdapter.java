/*
 * Binds the video files held in the activity's projectFiles list to recycled rows, each showing a
 * thumbnail, file name, duration, last-modified time and size. Each bind loads the thumbnail with
 * Glide and reads the duration through MediaMetadataRetriever. It reads the date and size from
 * java.nio file attributes. It also sets listeners: a thumbnail tap opens EditingActivity, the
 * share button gets a ShareClickListener, and remove opens a confirmation dialog. The row count
 * and every bind index the same list in the activity, so that list must already hold the current
 * files when the adapter is refreshed.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Activities;

import app.editing.DeleteVideoClickListener;
import app.editing.DialogCloseClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.io.IOException;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies projectFiles, and serves as the context for Glide, dialogs and the started
     * activities.
     */
    public final MyProjectsActivity  activity;


    public VideoListAdapter(MyProjectsActivity activity)
    {
        this.activity=activity;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, so viewType is not used.
        return new MyProjectsActivity.ProjectViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.blueprint_videos_main_activity, viewGroup, false));
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        MyProjectsActivity.ProjectViewHolder projectViewHolder= (MyProjectsActivity.ProjectViewHolder) viewHolder;
        // Glide loads the picture from a file URI built from the row's File and places it into the
        // thumbnail view.
        Glide.with(activity).load(Uri.fromFile(activity.projectFiles.get(position))).into(projectViewHolder.thumbnail);

        projectViewHolder.thumbnail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view) {
                Intent intent = new Intent(activity, EditingActivity.class);
                // Passes the file's absolute path under the key "video_path" so the editor knows
                // which video to open.
                intent.putExtra("video_path", activity.projectFiles.get(position).getAbsolutePath());
                activity.startActivity(intent);
            }
        });
        projectViewHolder.shareButton.setOnClickListener(new ShareClickListener(this,position));

        projectViewHolder.removeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view) {
                // Marked not cancelable, so the back button and taps outside do not dismiss it,
                // leaving only the two dialog buttons.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_white);
                dialog.setContentView(R.layout.dialog_box_exit);
                TextView tvHeading = dialog.findViewById(R.id.tv_heading);
                TextView tvDescription = dialog.findViewById(R.id.tv_description);
                TextView tvCloseDialog = dialog.findViewById(R.id.close);
                // The view with id save in this shared dialog layout is relabelled and used as the
                // delete button.
                TextView tvDeleteVideo = dialog.findViewById(R.id.save);
                tvHeading.setText("Delete");
                tvDescription.setText("Are you sure you want to delete?");
                tvDeleteVideo.setText("Delete");
                tvCloseDialog.setOnClickListener(new DialogCloseClickListener(dialog));
                tvDeleteVideo.setOnClickListener(new DeleteVideoClickListener(activity, position, dialog));

                dialog.show();

            }
        });

        projectViewHolder.nameText.setText(activity.projectFiles.get(position).getName());

        var metaRetriever = new MediaMetadataRetriever();
        String metaDuration = null;
        try {
            // Any failure here is only logged, and metaDuration stays null.
            metaRetriever.setDataSource(activity, Uri.fromFile(activity.projectFiles.get(position)));
            metaDuration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing duration becomes 0, so the row shows "00:00" rather than failing the bind.
        var durationInMs = metaDuration != null ? Long.parseLong(metaDuration) : 0;
        try {
            // Release sits in its own try so an error there cannot stop the rest of the row from
            // being filled.
            metaRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Whole seconds are truncated, for example 125400 ms gives 125 s, then 2 minutes and 5
        // seconds, shown as "02:05".
        var durationInSec = durationInMs / 1000;
        var minutes = durationInSec / 60;
        var seconds = durationInSec % 60;
        var timeFormatted = String.format("%02d:%02d", minutes, seconds);
        projectViewHolder.durationText.setText(timeFormatted);

        // java.nio.file only exists from API 26 (O), so older devices skip straight to clearing
        // the date and size.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            var file = Paths.get(activity.projectFiles.get(position).getAbsolutePath());
            try {
                var attr = java.nio.file.Files.readAttributes(file, BasicFileAttributes.class);

                projectViewHolder.lastUpdatedText.setText("Last modified : " + attr.lastModifiedTime());
                Log.d("mylog", "onBindViewHolder: " + attr.size());
                // Divides by one million, so the size is in decimal megabytes, for example 5432100
                // bytes gives 5.4321, formatted below as "5.43".
                double sizeTotal = attr.size() / 1000000.0;
                Log.d("mylog", "sizeTotal: " + sizeTotal);

                var formatter = new java.util.Formatter();
                formatter.format("%.2f", sizeTotal);
                projectViewHolder.sizeText.setText("Size : " + formatter + "Mb");
                // Returning here skips the clearing at the end, which is only for the fallback
                // path.
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // File attributes unavailable: leave the details empty
        projectViewHolder.lastUpdatedText.setText("");
        // Clearing is needed because a recycled holder would otherwise still show the previous
        // row's date and size.
        projectViewHolder.sizeText.setText("");
    }


    /**
     * Counts the same list that onBindViewHolder indexes into, so positions always fall within it.
     */
    @Override
    public int getItemCount() { return activity.projectFiles.size(); }
}
