/*
 * Renders each Total as a single display-only label that joins its count and text, in the same row
 * layout as the course tiles. There is no click handling.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Model.Courses.Total;
import com.dravotor.main.app.R;

import java.util.ArrayList;

/**
 * Horizontal chips under a content row, one per Total entry: "count text" (e.g. "12 Videos").
 */
public class SubItemStudyAdapter extends RecyclerView.Adapter<SubItemStudyAdapter.SubItemHolder> {

    private final Activity activity;
    private final ArrayList<Total> totals;

    public SubItemStudyAdapter(Activity activity, ArrayList<Total> totals) {
        this.activity = activity;
        // Null becomes an empty list, so the adapter reports zero rows instead of failing.
        this.totals = totals == null ? new ArrayList<Total>() : totals;
    }

    @NonNull
    @Override
    public SubItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_sub_study, parent, false);
        return new SubItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubItemHolder holder, int position) {
        Total total = totals.get(position);
        // Null parts are turned into empty strings before joining.
        String count = total.getCount() == null ? "" : total.getCount();
        String text = total.getText() == null ? "" : total.getText();
        // An empty count drops both the number and the space. Count "12" with text "Videos" gives
        // "12 Videos", while a null count with text "Notes" gives "Notes".
        holder.subItemTV.setText(TextUtils.isEmpty(count) ? text : count + " " + text);
    }

    @Override
    public int getItemCount() {
        return totals.size();
    }

    static class SubItemHolder extends RecyclerView.ViewHolder {
        TextView subItemTV;

        SubItemHolder(@NonNull View itemView) {
            super(itemView);
            subItemTV = itemView.findViewById(R.id.subItemTV);
        }
    }
}
