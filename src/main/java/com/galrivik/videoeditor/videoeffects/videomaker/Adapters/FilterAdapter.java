/*
 * Shows one row per FilterRender, each with a preview from a parallel array of drawable ids, and
 * keeps the chosen row in the static filterPosition. A tap on an unchosen row records it, sets
 * GlitchFilterActivity.FILTER_START_POSITION to 1, hands the position and its FilterRender to
 * FilterClickInterface, and rebinds every row so the marker moves. getItemCount follows the filter
 * list, so the image array must be at least as long.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ezandroid.ezfilter.core.FilterRender;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.GlitchFilterActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Interfaces.FilterClickInterface;
import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.vh_myfilter>
{
    private Context mContext;
    /**
     * Static, so the choice outlives any one adapter and is shared by every FilterAdapter
     * instance; it starts on row 0.
     */
    public static int filterPosition = 0;
    ArrayList<FilterRender> arrfilren;
    FilterClickInterface filterClickInterface;
    /**
     * Indexed by the same position as arrfilren: images[i] is the preview for filter i.
     */
    int[] images;

    public class vh_myfilter extends RecyclerView.ViewHolder {
        public final RelativeLayout ivfilter;
        ImageView selectedfilter, filterimage;
        LinearLayout containor;


        public vh_myfilter(@NonNull View itemView) {
            super(itemView);

            ivfilter = itemView.findViewById(R.id.iv_filter);
            selectedfilter = itemView.findViewById(R.id.selected_filter);
            filterimage = itemView.findViewById(R.id.filter_image);
            containor = itemView.findViewById(R.id.ly_main);
        }
    }

    public FilterAdapter(Context context, ArrayList<FilterRender> filterlist, FilterClickInterface filterblurInterface, int[] filterImgAsset) {
        this.mContext = context;
        this.arrfilren = filterlist;
        this.filterClickInterface = filterblurInterface;
        this.images = filterImgAsset;
    }

    @NonNull
    @Override
    public vh_myfilter onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        return new vh_myfilter(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filteritem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull vh_myfilter holder, int position)
    {
        // Throws ArrayIndexOutOfBoundsException when the image array is shorter than the filter
        // list.
        int img = images[position];

        // Every row gets the same no_filter background under its own filter image; only the
        // selected row shows its marker and has an unclickable container.
        holder.ivfilter.setBackground(mContext.getResources().getDrawable(R.drawable.no_filter));
        holder.filterimage.setImageResource(img);
        holder.selectedfilter.setVisibility(position == filterPosition ? View.VISIBLE : View.GONE);
        holder.containor.setClickable(position != filterPosition);
        // Each bind installs a new listener holding that bind's position. Example: with
        // filterPosition 0, tapping row 3 sets it to 3, reports (3, filter 3), and
        // notifyDataSetChanged rebinds so row 0 loses its marker and row 3 gains it.
        holder.ivfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(position != filterPosition)
                {
                    GlitchFilterActivity.FILTER_START_POSITION = 1;
                    holder.selectedfilter.setVisibility(View.GONE);
                    holder.containor.setClickable(true);
                    filterPosition = position;

                    String str = arrfilren.get(position).getClass().getCanonicalName();
                    filterClickInterface.onfilterClick(position, arrfilren.get(position));
                    notifyDataSetChanged();
                } else {
                    holder.selectedfilter.setVisibility(View.VISIBLE);
                    holder.containor.setClickable(false);
                }

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return arrfilren.size();
    }

    /**
     * Scales the whole bitmap to a single pixel with filtering on and returns that pixel's ARGB
     * color as a rough average; the one-pixel copy is recycled before returning.
     */
    public int getDominantColor(Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        final int color = newBitmap.getPixel(0, 0);
        newBitmap.recycle();
        return color;
    }
}
