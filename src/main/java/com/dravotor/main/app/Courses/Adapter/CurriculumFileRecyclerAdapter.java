/*
 * Shows curriculum sections with one row per Curriculam, each row giving a capitalised title above
 * a nested non-scrolling list. With the first constructor, each bind creates a fresh
 * CurriculumRecyclerAdapter for the row. It passes this adapter, the full section list and the row
 * position. The second constructor stores a single curriculum and its file meta types instead, and
 * the adapter then shows no rows.
 */
package com.dravotor.main.app.Courses.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.CustomViews.NonScrollRecyclerView;
import com.dravotor.main.app.CustomViews.SingleChildViewCurriculum;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.Model.Courses.File_Meta_Type;
import com.dravotor.main.app.Model.Courses.SingleCourseData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;

import java.util.ArrayList;

public class CurriculumFileRecyclerAdapter extends RecyclerView.Adapter<CurriculumFileRecyclerAdapter.ViewHolder1> {

    private String topic_id = "";

    private Curriculam curriculum;
    private ArrayList<String> fileMetaTitle;
    private ArrayList<File_Meta_Type> fileMetaTypeArrayList;
    /**
     * Replaced on every bind, so it holds only the inner adapter of the row bound most recently.
     */
    private CurriculumRecyclerAdapter curriculumRecyclerAdapter;
    private Activity context;
    SingleCourseData singleCourseData;
    ArrayList<Curriculam> curriculamArrayList;
    SingleChildViewCurriculum singleChildViewCurriculum;

    public CurriculumFileRecyclerAdapter(SingleCourseData singleCourseData, Activity context, ArrayList<Curriculam> curriculamArrayList) {
        this.singleCourseData = singleCourseData;
        this.context = context;
        this.curriculamArrayList = curriculamArrayList;
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder {

        NonScrollRecyclerView expListView;
        TextView titleTV;
        LinearLayout mainCurriculumLL, lockedLL;

        public ViewHolder1(View itemView) {
            super(itemView);
            expListView = (NonScrollRecyclerView)itemView.findViewById(R.id.curriculumExpListLL);
            titleTV = (TextView)itemView.findViewById(R.id.curriculumTextTV);
            mainCurriculumLL = (LinearLayout)itemView.findViewById(R.id.mainCurriculumLL);
            lockedLL = (LinearLayout)itemView.findViewById(R.id.lockedLL);
            // The layout manager is set once when the holder is created, so rebinding a recycled
            // holder only swaps the inner adapter.
            expListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * This constructor leaves curriculamArrayList null, so getItemCount reports no rows.
     */
    public CurriculumFileRecyclerAdapter(SingleCourseData singleCourseData, Curriculam curriculum, Activity context, ArrayList<File_Meta_Type> fileMetaTypeArrayList) {
        this.singleCourseData = singleCourseData;
        this.context = context;
        this.fileMetaTypeArrayList = fileMetaTypeArrayList;
        this.curriculum = curriculum;
    }

    @Override
    public ViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflaterLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_curriculum, parent, false);
        return new ViewHolder1(inflaterLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder1 holder, int position) {
        // Hidden on every bind, so a recycled row never keeps a locked state from an earlier use.
        holder.lockedLL.setVisibility(View.GONE);
        holder.titleTV.setText(Helper.CapitalizeText(curriculamArrayList.get(position).getTitle()));
        // Each bind creates a new inner adapter rather than reusing one, so scrolling a row back
        // into view rebuilds its nested list from the current curriculamArrayList.
        curriculumRecyclerAdapter = new CurriculumRecyclerAdapter(singleCourseData, this, curriculamArrayList, context, position, false);
        holder.expListView.setAdapter(curriculumRecyclerAdapter);
    }




    @Override
    public int getItemCount() {
        // The null check lets an adapter built with the second constructor report zero rows, so
        // onBindViewHolder never reads the null list.
        return curriculamArrayList == null ? 0 : curriculamArrayList.size();
    }
}
