/*
 * Shows a ready list of courses handed in through the arguments; nothing is fetched, so the
 * progress bar is hidden at once. newInstance stores the list under "courses", onCreate reads it
 * back, and onViewCreated binds it to the adapter and sets the empty text.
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
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Practice.Adapter.IBTPracticeRV1Adapter;
import com.dravotor.main.app.R;

import java.util.ArrayList;

/**
 * Courses found by a course search, one per row; a row opens the course.
 */
public class PracticeSearchFragment extends MainFragment {

    RecyclerView recyclerView;
    TextView emptyTV;
    ProgressBar progressBar;
    /**
     * Starts empty, so a missing "courses" argument shows the empty text instead of leaving a null
     * list.
     */
    ArrayList<Courselist> courses = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static PracticeSearchFragment newInstance(ArrayList<Courselist> courses) {
        PracticeSearchFragment fragment = new PracticeSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("courses", courses);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is read only when present; otherwise the empty default from the field
        // stays.
        if (getArguments() != null && getArguments().getSerializable("courses") != null) {
            // An unchecked cast: the bundle returns only a Serializable, which is taken to be the
            // list of Courselist that newInstance stored.
            courses = (ArrayList<Courselist>) getArguments().getSerializable("courses");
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
        // Hidden at once because this screen never waits for data.
        progressBar.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new IBTPracticeRV1Adapter.CourseAdapter(activity, courses, true));
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
        // The adapter is set even for an empty list. Only the empty text's visibility depends on
        // the size, and its text is set on every call.
        emptyTV.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
        emptyTV.setText(R.string.no_data_found);
    }
}
