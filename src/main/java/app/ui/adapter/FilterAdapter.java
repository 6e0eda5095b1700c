/*
 * Shows one RecyclerView row per ShaderFilter, with the icon at the same index in iconResIds. The
 * selected row is held in the static selectedPosition, which every instance shares. Binding shows
 * the selection mark only on that row and makes that row's main layout non-clickable. Each bind
 * attaches a FilterClickListener to the row's container. That listener updates selectedPosition
 * and calls notifyDataSetChanged to rebind all rows.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import glcore.ShaderFilter;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter {

    public final ArrayList<ShaderFilter> items;
    public final FilterHost hostContext;
    /**
     * Indexed by adapter position, so it needs at least as many entries as items, or binding
     * throws ArrayIndexOutOfBoundsException.
     */
    public final int[] iconResIds;

    /**
     * Static, so it starts at 0, with the first row selected, and keeps its value across adapter
     * instances.
     */
    public static int selectedPosition;

    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        public final ImageView selectedMark;
        public final ImageView filterImage;
        public final LinearLayout mainLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
            // Each id in row_filteritem must be of the cast view type, or constructing the holder
            // throws ClassCastException.
            container = (RelativeLayout) itemView.findViewById(R.id.iv_filter);
            selectedMark = (ImageView) itemView.findViewById(R.id.selected_filter);
            filterImage = (ImageView) itemView.findViewById(R.id.filter_image);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.ly_main);
        }
    }

    public FilterAdapter(ArrayList items, FilterHost hostContext, int[] iconResIds) {
        this.items = items;
        this.hostContext = hostContext;
        this.iconResIds = iconResIds;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filteritem, parent, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView")  int position) {
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        holder.filterImage.setImageResource(iconResIds[position]);
        // For example, with selectedPosition 2, row 2 shows the mark and its main layout is not
        // clickable. Every other row hides the mark and stays clickable.
        boolean clickable = selectedPosition != position;
        holder.selectedMark.setVisibility(clickable ? View.GONE : View.VISIBLE);
        holder.mainLayout.setClickable(clickable);
        FilterClickListener clickListener = new FilterClickListener(this, position, holder);
        holder.container.setOnClickListener(clickListener);
    }
}
