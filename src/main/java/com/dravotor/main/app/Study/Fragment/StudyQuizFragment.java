/*
 * Shows a list of quiz files in a vertical RecyclerView backed by StudyQuizAdapter. newInstance
 * stores the list under "quiz" and onCreateView reads it back and binds the views. onViewCreated
 * then hides the host StudyActivtiy's toolbar and attaches the adapter.
 */
package com.dravotor.main.app.Study.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Study.Activity.StudyActivtiy;
import com.dravotor.main.app.Study.Adapter.StudyQuizAdapter;

import java.util.ArrayList;

public class StudyQuizFragment extends Fragment   {
    private Context context;
    RecyclerView study_quizRV;
    StudyQuizAdapter studyQuizAdapter;
    ArrayList<Curriculam.File_meta> quizList = new ArrayList<>();
    ImageView backIV;

    /**
     * Use this instead of the constructor, so the list travels in the argument Bundle under the
     * key that getBundleData reads.
     */
    public static StudyQuizFragment newInstance(ArrayList<Curriculam.File_meta> quizList){

        Bundle args = new Bundle();
        args.putSerializable("quiz", quizList);

        StudyQuizFragment fragment =new StudyQuizFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.ibt_fragment_quiz,null);
        // This must run before onViewCreated, which builds the adapter from quizList.
        getBundleData();
        initView(view);
        return view;
    }

    private void getBundleData() {
        // Replaces the initial empty list. The result is null if nothing was stored under "quiz",
        // and getArguments() itself is null if newInstance was bypassed.
        quizList= (ArrayList<Curriculam.File_meta>) getArguments().getSerializable("quiz");
    }

    private void initView(View view) {
        study_quizRV=view.findViewById(R.id.study_quizRV);
        backIV=view.findViewById(R.id.backIV);

        // Back goes through the host activity, so the context must be a StudyActivtiy.
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StudyActivtiy) context).onBackPressed();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //hide the toolbar
        ((StudyActivtiy) context).toolbarRootRL.setVisibility(View.GONE);
        // The adapter is created after the toolbar is hidden, from the list read in onCreateView.
        studyQuizAdapter=new StudyQuizAdapter(context,quizList);
        study_quizRV.setLayoutManager(new LinearLayoutManager(context));
        study_quizRV.setAdapter(studyQuizAdapter);
    }
}
