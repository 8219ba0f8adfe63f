/*
 * Builds plain, centered text cells for the song titles and sends each tap through a static
 * ItemClickHandler, which opens the player at that position. activity and titles must be set
 * before the list is shown, because cell creation and the item count read them.
 */
package app.handlers;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ItemClickHandler;

import com.bhaktiappsstore.navratrisongsangrah.MA;

import java.util.ArrayList;

/**
 * One cell per title. A tap hands the cell's position to the shared click handler.
 */
public final class TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and shared by every adapter; it must be set before the first tap, or the click
     * throws.
     */
    public static ItemClickHandler itemClickListener;
    public MA activity;
    public ArrayList<String> titles;
    public ArrayList items;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(activity);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 48, 0, 48);
        return new RecyclerView.ViewHolder(cell) { };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(titles.get(position));
        // The position is read at tap time, so a cell rebound to another row reports its current
        // row.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public final int getItemCount() {
        return titles.size();
    }
}
