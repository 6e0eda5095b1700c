/*
 * Backs a list view with Song items. Each row shows the song's title and a fixed music-note
 * drawable, which Glide loads into the thumbnail with DiskCacheStrategy.ALL. Tapping a thumbnail
 * sends the row position to the OnItemPickListener through a MusicClickListener. getView builds a
 * new row on every call and stores its views in nameView and thumbnail, so those fields refer to
 * the row built last.
 */
package app.ui.adapter;

import app.model.Song;
import app.listener.OnItemPickListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.util.ArrayList;

public final class MusicAdapter extends BaseAdapter {
    public final Context context;
    /**
     * getItem returns the Song itself; rows read only its title.
     */
    public final ArrayList<Song> items;
    public final OnItemPickListener listener;
    public final LayoutInflater inflater;

    public TextView nameView;
    public ImageView thumbnail;

    public MusicAdapter(Context context, ArrayList<Song> items, OnItemPickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated from blueprint_all_music on every call, whatever convertView
        // holds, and without a parent.
        convertView = this.inflater.inflate(R.layout.blueprint_all_music, null);
        this.thumbnail = convertView.findViewById(R.id.iv_thumbnail);
        // The title uses the same tv_video_name id as the row layout in FileAdapter.
        this.nameView = convertView.findViewById(R.id.tv_video_name);
        Context context = this.context;
        // A null context throws before either Glide or getDrawable is used.
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        RequestManager requestManager = Glide.get(context).getRequestManagerRetriever().get(context);
        // Every row gets the same note drawable; no artwork is looked up for each song.
        Drawable drawable = context.getDrawable(R.drawable.ic_baseline_music_note_24);
        RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class).load(drawable);
        // The note drawable is loaded through Glide into this row's thumbnail, with the disk cache
        // strategy applied through RequestOptions.
        requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(this.thumbnail);
        this.nameView.setText(this.items.get(position).title);
        // Each bind creates a listener that captures its position, so a click on row 3 reports 3.
        this.thumbnail.setOnClickListener(new MusicClickListener(this, position));
        return convertView;
    }

}
