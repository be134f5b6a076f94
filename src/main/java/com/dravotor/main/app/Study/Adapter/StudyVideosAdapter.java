package com.dravotor.main.app.Study.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;

import java.util.ArrayList;

/**
 * The topic's video tiles of the two-column grid: thumbnail and title. A tap plays the video stream.
 */
public class StudyVideosAdapter extends RecyclerView.Adapter<StudyVideosAdapter.Holder> {

    Activity context;
    ArrayList<Curriculam.File_meta> list;

    public StudyVideosAdapter(Activity context, ArrayList<Curriculam.File_meta> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.single_study_file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Curriculam.File_meta fileMeta = list.get(position);
        holder.titleTV.setText(fileMeta.getTitle());
        if (!TextUtils.isEmpty(fileMeta.getThumbnail_url())) {
            Ion.with(context).load(fileMeta.getThumbnail_url()).intoImageView(holder.iconIV);
        } else {
            holder.iconIV.setImageResource(R.drawable.daily_gyan_video);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(fileMeta.getFile_url())) {
                    Helper.GoToVideoActivity(context, fileMeta.getFile_url(), "stream");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iconIV;
        TextView titleTV;

        Holder(@NonNull View itemView) {
            super(itemView);
            iconIV = itemView.findViewById(R.id.studyFileIV);
            titleTV = itemView.findViewById(R.id.studyFileTitleTV);
        }
    }
}
