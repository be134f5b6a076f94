/*
 * Binds each Course_Data to a chip that shows its category title, and turns taps into
 * listener.onItemClick calls. The caller owns the list and the listener, and the adapter only
 * reads them. A chip whose data lacks category info or courses still shows its title (or nothing),
 * but a tap on it is ignored.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Model.Course_Data;
import com.dravotor.main.app.Practice.Interface.OnItemClickListener;
import com.dravotor.main.app.R;

import java.util.ArrayList;

/**
 * Horizontal strip of category names of a course type. A tap on a category that has courses
 * opens its full course list through the listener.
 */
public class IBTPracticeRV2Adapter extends RecyclerView.Adapter<IBTPracticeRV2Adapter.ChipHolder> {

    private final Activity activity;
    /**
     * Read on every bind. When it is null the adapter reports zero items, so onBindViewHolder is
     * never asked for a row.
     */
    private final ArrayList<Course_Data> courseDataList;
    private final OnItemClickListener listener;

    public IBTPracticeRV2Adapter(Activity activity, ArrayList<Course_Data> courseDataList, OnItemClickListener listener) {
        this.activity = activity;
        this.courseDataList = courseDataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_practice_chip, parent, false);
        return new ChipHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipHolder holder, int position) {
        final Course_Data data = courseDataList.get(position);
        // Missing category info shows an empty chip instead of throwing.
        holder.chipTV.setText(data.getCategory_info() != null ? data.getCategory_info().getTitle() : "");
        // The listener is set again on each bind, so a recycled holder reports the Course_Data of
        // its current position, not the one it showed before.
        holder.chipTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All guards must pass. For example, a category whose course list is empty shows
                // its title, but a tap does nothing.
                if (listener != null && data.getCategory_info() != null
                        && data.getCourse_list() != null && !data.getCourse_list().isEmpty()) {
                    // Passes the category id, its parent id and the whole Course_Data, including
                    // its course list.
                    listener.onItemClick(data.getCategory_info().getId(), data.getCategory_info().getParent_id(), data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseDataList == null ? 0 : courseDataList.size();
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        TextView chipTV;

        ChipHolder(@NonNull View itemView) {
            super(itemView);
            chipTV = itemView.findViewById(R.id.chipTV);
        }
    }
}
