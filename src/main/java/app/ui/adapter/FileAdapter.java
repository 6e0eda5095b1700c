/*
 * Backs a list view with file paths. Each row shows the file's name and a thumbnail that Glide
 * loads from the file's Uri. Tapping a thumbnail sends the row position, not the path, to the
 * OnItemPickListener through a FileClickListener. Every getView call builds a fresh row and stores
 * its views in nameView and thumbnail, so those fields point at the row built most recently.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.OnItemPickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.io.File;
import java.util.ArrayList;

public final class FileAdapter extends BaseAdapter {
    public final Context context;
    /**
     * getCount, getItem and click positions all index into this list; getItem returns the raw path
     * string.
     */
    public final ArrayList<String> paths;
    public final OnItemPickListener listener;
    public final LayoutInflater inflater;

    public TextView nameView;
    public ImageView thumbnail;

    public FileAdapter(Context context, ArrayList<String> paths, OnItemPickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return this.paths.size();
    }

    public final Object getItem(int position) {
        return this.paths.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, whatever convertView holds, and it is inflated
        // without a parent.
        convertView = this.inflater.inflate(R.layout.blueprint_all_videos, null);
        this.thumbnail = convertView.findViewById(R.id.iv_thumbnail);
        this.nameView = convertView.findViewById(R.id.tv_video_name);
        File itemFile = new File(this.paths.get(position));
        Context context = this.context;
        // A null context throws before Glide is asked for a RequestManager.
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        RequestManager requestManager = Glide.get(context).getRequestManagerRetriever().get(context);
        Uri uri = Uri.fromFile(itemFile);
        requestManager.as(Drawable.class).load(uri).into(this.thumbnail);
        this.nameView.setText(itemFile.getName());
        this.thumbnail.setOnClickListener(new FileClickListener(this, position));
        return convertView;
    }
}
