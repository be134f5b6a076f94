/*
 * Shows subjects as check boxes and stores each tick on its Course_subject_master row, so the list
 * that getids returns carries the selection. It shares state with SubjectFilterFragment through
 * that class's static selectAll flag and ch_select_all box: selectAll copies the flag onto one
 * row, and unticking any row clears both the flag and the box.
 */
package com.dravotor.main.app.Feeds.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Feeds.Fragment.SubjectFilterFragment;
import com.dravotor.main.app.Model.Course_subject_master;
import com.dravotor.main.app.R;

import java.util.ArrayList;

/**
 * Subjects of the subject filter dialog, one check box each. The selection is kept on the
 * Course_subject_master rows themselves.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectHolder> {

    Context context;
    ArrayList<Course_subject_master> subjects;
    SubjectFilterFragment fragment;

    public SubjectAdapter(Context context, ArrayList<Course_subject_master> subjects, SubjectFilterFragment fragment) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and the bind code need no null checks.
        this.subjects = subjects == null ? new ArrayList<Course_subject_master>() : subjects;
        this.fragment = fragment;
    }

    /**
     * Sets the row to the dialog's "select all" state.
     */
    public void selectAll(int pos) {
        // Only the model changes here, and pos must be a valid index; the check box shows the new
        // state the next time the row is bound.
        subjects.get(pos).setSelected(SubjectFilterFragment.selectAll);
    }

    /** All rows; the caller keeps the selected ones. */
    public ArrayList<Course_subject_master> getids() {
        return subjects;
    }

    @NonNull
    @Override
    public SubjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubjectHolder(LayoutInflater.from(context).inflate(R.layout.single_subject_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SubjectHolder holder, int position) {
        final Course_subject_master subject = subjects.get(position);
        holder.subjectCB.setText(subject.getName());
        // The change listener is cleared before setChecked so that restoring this row's state
        // cannot fire a listener left on the recycled box.
        holder.subjectCB.setOnCheckedChangeListener(null);
        holder.subjectCB.setChecked(subject.isSelected());
        // The state is recorded from clicks rather than check changes, so only user taps update
        // the row; isChecked already holds the new state when onClick runs.
        holder.subjectCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject.setSelected(holder.subjectCB.isChecked());
                // Unchecking one row means "select all" no longer holds.
                if (!subject.isSelected() && SubjectFilterFragment.ch_select_all != null) {
                    SubjectFilterFragment.selectAll = false;
                    SubjectFilterFragment.ch_select_all.setSelected(false);
                    SubjectFilterFragment.ch_select_all.setChecked(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    static class SubjectHolder extends RecyclerView.ViewHolder {
        CheckBox subjectCB;

        SubjectHolder(@NonNull View itemView) {
            super(itemView);
            subjectCB = itemView.findViewById(R.id.subjectCB);
        }
    }
}
