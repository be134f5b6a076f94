package com.dravotor.main.app.Study.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;

import java.util.ArrayList;

/**
 * The topic's question sets (PDF files): one row per set. A tap opens the PDF.
 */
public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.Holder> {

    /** Implemented by the screen that shows the list once the storage permission is granted. */
    public interface callFunction {
        void onSuccessPermission();
    }

    Context context;
    ArrayList<Curriculam.File_meta> list;

    public QuestionsAdapter(Context context, ArrayList<Curriculam.File_meta> list) {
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
        holder.iconIV.setImageResource(R.drawable.daily_gyan_article);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(fileMeta.getFile_url())) {
                    Intent intent = new Intent(context, WebViewPDFActivity.class);
                    intent.putExtra("url", fileMeta.getFile_url());
                    intent.putExtra("title", fileMeta.getTitle());
                    context.startActivity(intent);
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
