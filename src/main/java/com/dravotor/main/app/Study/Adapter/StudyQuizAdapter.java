/*
 * Lists study files as RecyclerView rows of icon and title, and serves as the base for the video
 * and question set adapters. onBindViewHolder sets the title and asks icon for the picture. On a
 * tap it calls open, but only when the file URL is non-empty. Subclasses change a row by
 * overriding icon, placeholder or open. The list is held by reference, and a null list shows no
 * rows.
 */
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
 * The topic's quiz rows: the title of each quiz. A tap opens the quiz page in the web view screen.
 */
public class StudyQuizAdapter extends RecyclerView.Adapter<StudyQuizAdapter.Holder> {

    Context context;
    ArrayList<Curriculam.File_meta> list;

    public StudyQuizAdapter(Context context, ArrayList<Curriculam.File_meta> list) {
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
        icon(holder.iconIV, fileMeta);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a file URL stay tappable but do nothing, so open never receives an
                // empty URL.
                if (!TextUtils.isEmpty(fileMeta.getFile_url())) {
                    open(fileMeta);
                }
            }
        });
    }

    /** The row's icon, its placeholder and what a tap opens: StudyVideosAdapter and QuestionsAdapter show their files in the same rows. */
    void icon(ImageView iconIV, Curriculam.File_meta fileMeta) {
        // A thumbnail URL takes precedence; otherwise placeholder() picks the drawable, which
        // StudyVideosAdapter overrides while QuestionsAdapter replaces this whole method.
        if (!TextUtils.isEmpty(fileMeta.getThumbnail_url())) {
            Ion.with(context).load(fileMeta.getThumbnail_url()).intoImageView(iconIV);
        } else {
            iconIV.setImageResource(placeholder());
        }
    }

    int placeholder() {
        return R.drawable.daily_gyan_concepts;
    }

    void open(Curriculam.File_meta fileMeta) {
        // The context is cast to Activity, so this adapter and StudyVideosAdapter need an Activity
        // as context for taps to open anything.
        Helper.GoToWebViewActivity((Activity) context, fileMeta.getFile_url());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the icon and title views once per row view, so binding does not search the layout
     * again.
     */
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
