package app.ui.adapter;

import app.editing.SoundPickCallback;
import app.model.AdPlayerHolder;
import app.ui.listener.OnItemPickListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.util.ArrayList;

/**
 * List adapter for music items. Each row shows the same note icon and the item's title.
 */
public final class MusicAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<AdPlayerHolder> items;
    public final OnItemPickListener listener;
    public final LayoutInflater inflater;

    /**
     * These fields hold the views of the row most recently built by getView, not of any particular
     * row.
     */
    public TextView nameView;
    public ImageView thumbnail;

    public MusicAdapter(Context context, ArrayList items, SoundPickCallback listener) {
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
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused.
        convertView = this.inflater.inflate(R.layout.blueprint_all_music, (ViewGroup) null);
        this.thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
        this.nameView = (TextView) convertView.findViewById(R.id.tv_video_name);
        Context context = this.context;
        // A null context fails here, before any image load starts.
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        m_2 requestManager = com.bumptech.glide.b_2.b(context).h.b(context);
        Drawable drawable = context.getDrawable(R.drawable.ic_baseline_music_note_24);
        requestManager.getClass();
        l_2 g = new l_2<>(requestManager.c, requestManager, Drawable.class, requestManager.d).x(drawable);
        e3.l_2 cacheStrategy = e3.l_2.a;
        // The note drawable is loaded through Glide into this row's thumbnail, with e3.l_2.a
        // applied through u3.f_2.e.
        g.s((u3.f_2) new u3.f_2().e(cacheStrategy)).v(this.thumbnail);
        this.nameView.setText(this.items.get(position).title);
        // Only the thumbnail is clickable, and its listener captures this row's position.
        this.thumbnail.setOnClickListener(new MusicClickListener(this, position));
        return convertView;
    }

}
