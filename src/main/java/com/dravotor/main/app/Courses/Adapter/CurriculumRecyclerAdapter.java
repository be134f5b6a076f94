/*
 * Turns one curriculum section into a list of tappable file rows. The constructor copies that
 * section's file list once. onCreateViewHolder builds a SingleChildViewCurriculum in code for each
 * row. onBindViewHolder gives each row its title, the lock state and a click handler. The lock
 * flag is fixed for the adapter's life, so showing a different lock state means building a new
 * adapter.
 */
package com.dravotor.main.app.Courses.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.CustomViews.SingleChildViewCurriculum;
import com.dravotor.main.app.CustomViews.WebViewActivity;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.Model.Courses.File_Meta_Type;
import com.dravotor.main.app.Model.Courses.SingleCourseData;
import com.dravotor.main.app.R;

import java.util.ArrayList;

/**
 * Files of one curriculum section (the section at position in curriculamArrayList), one
 * SingleChildViewCurriculum row each. A tap opens the file; while isLocked is true the files are
 * shown locked and only a message appears.
 */
public class CurriculumRecyclerAdapter extends RecyclerView.Adapter<CurriculumRecyclerAdapter.FileHolder> {

    private final SingleCourseData singleCourseData;
    private final CurriculumFileRecyclerAdapter parentAdapter;
    private final Activity context;
    private final boolean isLocked;
    /**
     * Own copy of the section's files, filled once in the constructor; later changes to the
     * section's list do not reach it, and getItemCount reads its size.
     */
    private final ArrayList<File_Meta_Type> files = new ArrayList<>();

    public CurriculumRecyclerAdapter(SingleCourseData singleCourseData, CurriculumFileRecyclerAdapter parentAdapter,
                                     ArrayList<Curriculam> curriculamArrayList, Activity context, int position, boolean isLocked) {
        this.singleCourseData = singleCourseData;
        this.parentAdapter = parentAdapter;
        this.context = context;
        this.isLocked = isLocked;
        // Bad input leaves files empty instead of throwing: a null list, a position outside
        // 0..size-1 (for example 3 in a list of 3 sections) or a section whose getFile_meta() is
        // null all give zero rows.
        if (curriculamArrayList != null && position >= 0 && position < curriculamArrayList.size()
                && curriculamArrayList.get(position).getFile_meta() != null) {
            files.addAll(curriculamArrayList.get(position).getFile_meta());
        }
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SingleChildViewCurriculum view = new SingleChildViewCurriculum(context);
        // The row is built in code and has no layout params of its own; MATCH_PARENT width makes
        // each row span the list, and its height follows its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        final File_Meta_Type file = files.get(position);
        holder.childView.setTitle(file.getTitle());
        holder.childView.setLocked(isLocked);
        holder.childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap has three outcomes: a locked file shows the buy-course message, an
                // unlocked file with a non-empty URL opens WebViewActivity with url and title
                // extras, and an unlocked file with a null or empty URL does nothing.
                if (isLocked) {
                    Toast.makeText(context, R.string.buy_course_first, Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(file.getFile_url())) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", file.getFile_url());
                    intent.putExtra("title", file.getTitle());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Keeps the row typed as SingleChildViewCurriculum so binding can call setTitle and setLocked
     * without a cast.
     */
    static class FileHolder extends RecyclerView.ViewHolder {
        SingleChildViewCurriculum childView;

        FileHolder(@NonNull SingleChildViewCurriculum itemView) {
            super(itemView);
            childView = itemView;
        }
    }
}
