/*
 * Fills a grid with song records: each row shows the same music-note icon, loaded through Glide,
 * above the song's title, and tapping the icon passes that row's position to the OnItemClick
 * callback given at construction. The adapter holds the caller's list as is, so count, item and
 * title all read it live, and getItemId simply echoes the position.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrivik.videoeditor.videoeffects.videomaker.HelperClasses.MySongInfoClass;
import com.galrivik.videoeditor.videoeffects.videomaker.Interfaces.OnItemClick;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.util.ArrayList;

public class AudioGridViewAdapter extends BaseAdapter
{

    private Context context;
    private ArrayList<MySongInfoClass> allMusicList;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so after a layout pass it points at the last row built,
     * not at any particular song.
     */
    public ImageView thumbnail;
    public TextView videoName;
    private OnItemClick onItemClick;


    public AudioGridViewAdapter(Context context, ArrayList<MySongInfoClass> values, OnItemClick param)
    {
        this.context = context;
        this.allMusicList = values;
        this.onItemClick = param;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return allMusicList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return allMusicList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // grid and a new row is built for each call.
        View viewTemp = mInflater.inflate(R.layout.blueprint_all_music, null);
        thumbnail = viewTemp.findViewById(R.id.iv_thumbnail);
        videoName = viewTemp.findViewById(R.id.tv_video_name);


        Glide.with(context)
                .load(context.getDrawable(R.drawable.ic_baseline_music_note_24)).into(thumbnail);

        videoName.setText(allMusicList.get(i).getTitle());

        thumbnail.setOnClickListener(view1 -> {
            onItemClick.onItemClick(i);
        });

        return viewTemp;
    }



}
