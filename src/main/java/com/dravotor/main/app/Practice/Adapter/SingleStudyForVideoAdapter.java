/*
 * Shows each Cards tile's name as a row and reports the tapped tile's type string to the
 * onButtonClicked listener, so the caller decides which screen to open. It inflates the same
 * single_item_sub_study layout and subItemTV view that SubItemStudyAdapter uses.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Model.Courses.Cards;
import com.dravotor.main.app.R;

import java.util.ArrayList;

/**
 * The tiles of a course (Video, Test, ...) as a list; a tap reports the tile type to the screen
 * through onButtonClicked.onTitleClicked.
 */
public class SingleStudyForVideoAdapter extends RecyclerView.Adapter<SingleStudyForVideoAdapter.TileHolder> {

    private final Activity activity;
    private final ArrayList<Cards> tiles;
    private final onButtonClicked listener;

    public SingleStudyForVideoAdapter(Activity activity, ArrayList<Cards> tiles, onButtonClicked listener) {
        this.activity = activity;
        // A null list becomes an empty one, so getItemCount and binding never dereference null.
        this.tiles = tiles == null ? new ArrayList<Cards>() : tiles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_sub_study, parent, false);
        return new TileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        final Cards cards = tiles.get(position);
        holder.titleTV.setText(cards.getTile_name());
        // The whole row is the tap target. Rebinding replaces the listener, so a recycled row
        // sends the type of its current tile.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes every row inert. The type is passed exactly as getType
                // returns it, null included.
                if (listener != null) listener.onTitleClicked(cards.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        TextView titleTV;

        TileHolder(@NonNull View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.subItemTV);
        }
    }

    /**
     * Receives the type of the tapped tile, for example "video" or "test".
     */
    public interface onButtonClicked {
        void onTitleClicked(String type);
    }
}
