/*
 * Lists the rows of an ExamPrepItem passed in the fragment arguments, with no network call of its
 * own. onCreate reads the item, the row list, the content type and the SinglestudyModel from the
 * arguments. Once the view exists, they are handed unchanged to ExamPrepLayer1Adapter. An item
 * with no rows shows the empty message instead.
 */
package com.dravotor.main.app.Practice.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Model.Courses.ExamPrepItem;
import com.dravotor.main.app.Model.Courses.Lists;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Practice.Adapter.ExamPrepLayer1Adapter;
import com.dravotor.main.app.R;

/**
 * Second level of a course tile opened as its own screen (CourseActivity "examprep"): the rows of
 * the ExamPrepItem, each expandable into its tests, videos or notes.
 */
public class ExamPrepLayer1 extends MainFragment {

    RecyclerView recyclerView;
    TextView emptyTV;
    ProgressBar progressBar;
    ExamPrepItem examPrepItem;
    Lists list;
    String contentType;
    SinglestudyModel singleStudy;

    /**
     * Values travel in the argument Bundle rather than in fields, so they survive the system
     * recreating the fragment. The model objects must be Serializable for putSerializable.
     */
    public static ExamPrepLayer1 newInstance(ExamPrepItem examPrepItem, Lists list, String contentType, SinglestudyModel singleStudy) {
        ExamPrepLayer1 fragment = new ExamPrepLayer1();
        Bundle args = new Bundle();
        args.putSerializable("examprep", examPrepItem);
        args.putSerializable("list", list);
        args.putString("content_type", contentType);
        args.putSerializable("single_study", singleStudy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keys must match newInstance. A missing key yields null, except contentType, which
            // falls back to "".
            examPrepItem = (ExamPrepItem) getArguments().getSerializable("examprep");
            list = (Lists) getArguments().getSerializable("list");
            contentType = getArguments().getString("content_type", "");
            singleStudy = (SinglestudyModel) getArguments().getSerializable("single_study");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_common, container, false);
        recyclerView = view.findViewById(R.id.commonListRV);
        emptyTV = view.findViewById(R.id.commonEmptyTV);
        progressBar = view.findViewById(R.id.commonListPB);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden at once because the data is already at hand and nothing is loading.
        progressBar.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // A null item, a null row list and an empty row list all take the empty path, and no
        // adapter is set.
        if (examPrepItem == null || examPrepItem.getList() == null || examPrepItem.getList().isEmpty()) {
            emptyTV.setVisibility(View.VISIBLE);
            emptyTV.setText(R.string.no_data_found);
            return;
        }
        emptyTV.setVisibility(View.GONE);
        recyclerView.setAdapter(new ExamPrepLayer1Adapter(activity, examPrepItem, list, contentType, singleStudy));
        // Set after the adapter, so the slide-in animation applies when the rows are first laid
        // out.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
    }
}
