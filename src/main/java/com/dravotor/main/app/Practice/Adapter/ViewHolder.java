package com.dravotor.main.app.Practice.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.R;

/**
 * Row of a subject group (layout single_row_subject_group): name, content count, icon, the
 * expand arrow and the nested list of its topics. The whole card (subjectCV) toggles the group.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public TextView listTitle;
    public TextView listCountTV;
    public ImageView icon;
    public ImageView iconAdd;
    public RecyclerView recyclerView;
    public View subjectCV;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        listTitle = itemView.findViewById(R.id.listTitle);
        listCountTV = itemView.findViewById(R.id.listCountTV);
        icon = itemView.findViewById(R.id.icon);
        iconAdd = itemView.findViewById(R.id.iconAdd);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        subjectCV = itemView.findViewById(R.id.subjectCV);
    }
}
