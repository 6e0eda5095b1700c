/*
 * Lists glitch effects as FilterRender rows with previews from a parallel array of drawable ids,
 * marking the row whose index is in the static SELECTED_EFFECT_POSITION. A tap on an unmarked row
 * sets GlitchFilterActivity.GLITCH_EFFECT_START_POSITION to 1, stores the new index, passes the
 * position and its FilterRender to FilterClickInterface, and rebinds all rows so only the new one
 * shows the marker. The row count comes from the effect list, so the image array must be at least
 * as long.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.Adapters;

import android.content.Context;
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

public class GlitchAdapter extends RecyclerView.Adapter<GlitchAdapter.viewHolderFilters>
{
    Context mContext;
    /**
     * Static, so the chosen effect persists across adapter instances and is shared by all of them;
     * row 0 is chosen at start.
     */
    public static int SELECTED_EFFECT_POSITION = 0;
    ArrayList<FilterRender> filterRenderArrayList;
    FilterClickInterface filterClickInterface;
    /**
     * imagesList[i] is the preview drawable for filterRenderArrayList.get(i).
     */
    int[] imagesList;

    /**
     * Static nested holder, so it needs no adapter instance; it caches the row_filteritem views
     * looked up once per inflated row.
     */
    public static class viewHolderFilters extends RecyclerView.ViewHolder {
        public final RelativeLayout relativeLayoutFilterImage;
        ImageView selectedFilterImageView, imageViewFilter;
        LinearLayout linearLayoutMain;


        public viewHolderFilters(@NonNull View itemView) {
            super(itemView);

            relativeLayoutFilterImage = itemView.findViewById(R.id.iv_filter);
            selectedFilterImageView = itemView.findViewById(R.id.selected_filter);
            imageViewFilter = itemView.findViewById(R.id.filter_image);
            linearLayoutMain = itemView.findViewById(R.id.ly_main);
        }
    }

    public GlitchAdapter(Context context, ArrayList<FilterRender> filterlist, FilterClickInterface filterblurInterface, int[] filterImgAsset) {
        this.mContext = context;
        this.filterRenderArrayList = filterlist;
        this.filterClickInterface = filterblurInterface;
        this.imagesList = filterImgAsset;
    }

    @NonNull
    @Override
    public viewHolderFilters onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        return new viewHolderFilters(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filteritem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolderFilters holder, int position)
    {
        int img = imagesList[position];
        holder.imageViewFilter.setImageResource(img);

        // Both states are set on every bind because holders are reused and may still carry another
        // row's marker or clickability.
        if (position == SELECTED_EFFECT_POSITION) {
            holder.selectedFilterImageView.setVisibility(View.VISIBLE);
            holder.linearLayoutMain.setClickable(false);
        } else {
            holder.selectedFilterImageView.setVisibility(View.GONE);
            holder.linearLayoutMain.setClickable(true);
        }

        // Example: with index 0 chosen, tapping row 2 stores 2, reports (2, effect 2), and
        // notifyDataSetChanged hides row 0's marker and shows row 2's.
        holder.relativeLayoutFilterImage.setOnClickListener(view -> {
            if(position != SELECTED_EFFECT_POSITION) {
                GlitchFilterActivity.GLITCH_EFFECT_START_POSITION = 1;
                holder.selectedFilterImageView.setVisibility(View.GONE);
                holder.linearLayoutMain.setClickable(true);
                SELECTED_EFFECT_POSITION = position;

                String str = filterRenderArrayList.get(position).getClass().getCanonicalName();
                filterClickInterface.onfilterClick(position, filterRenderArrayList.get(position));
                notifyDataSetChanged();
            } else {
                holder.selectedFilterImageView.setVisibility(View.VISIBLE);
                holder.linearLayoutMain.setClickable(false);
            }

        });
    }

    @Override
    public int getItemCount()
    {
        return filterRenderArrayList.size();
    }

}
