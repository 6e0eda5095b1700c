/*
 * Fills a grid from a list of file paths: each row loads a thumbnail from the file's Uri with
 * Glide and shows the file's name, and tapping the thumbnail passes the row position to the
 * OnItemClick callback. getItem returns the raw path string, and getItemId echoes the position.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrivik.videoeditor.videoeffects.videomaker.Interfaces.OnItemClick;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.io.File;
import java.util.ArrayList;

public class MyVideosGridViewAdapter extends BaseAdapter
{

    private Context context;
    private ArrayList<String> allVideosList;
    private LayoutInflater mInflater;
    /**
     * Reassigned in every getView call, so it refers only to the most recently built row.
     */
    public ImageView thumbnail;
    public TextView videoName;
    private OnItemClick onItemClick;


    public MyVideosGridViewAdapter(Context context, ArrayList<String> values, OnItemClick param)
    {
        this.context = context;
        this.allVideosList = values;
        this.onItemClick = param;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return allVideosList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return allVideosList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        View viewTemp = mInflater.inflate(R.layout.blueprint_all_videos, null);
        thumbnail = viewTemp.findViewById(R.id.iv_thumbnail);
        videoName = viewTemp.findViewById(R.id.tv_video_name);

        File file = new File(allVideosList.get(i));

        Glide.with(context).load(Uri.fromFile(file)).into(thumbnail);

        // Only the last path segment is shown, so a path ending in /clips/a.mp4 shows a.mp4.
        videoName.setText(file.getName());

        thumbnail.setOnClickListener(view1 -> {
            onItemClick.onItemClick(i);
        });

        return viewTemp;
    }



}
