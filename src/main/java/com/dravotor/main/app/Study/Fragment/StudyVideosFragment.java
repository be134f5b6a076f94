/*
 * Shows one topic's videos in a two-column grid backed by StudyVideosAdapter, under a header with
 * the topic title and the video count. newInstance packs the list and the title into the
 * arguments. onCreateView unpacks them, and initView builds the grid and its adapter.
 * onViewCreated then hides the host StudyActivtiy's toolbar and fills in the header texts.
 */
package com.dravotor.main.app.Study.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Study.Activity.StudyActivtiy;
import com.dravotor.main.app.Study.Adapter.StudyVideosAdapter;

import java.util.ArrayList;

public class StudyVideosFragment extends Fragment {
    Context context;
    StudyVideosAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<Curriculam.File_meta> videoArrayList;
    ImageView backIV;
    TextView study_videos_videoNum, study_videos_topicName;

    private String title;

    public static StudyVideosFragment newInstance(ArrayList<Curriculam.File_meta> videoForStudyArrayList, String title){

        Bundle args = new Bundle();
        args.putSerializable("Videos", videoForStudyArrayList);
        // The title is stored with putSerializable but read back with getString. This works
        // because a String value is returned as it is.
        args.putSerializable("title", title);

        StudyVideosFragment fragment =new StudyVideosFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.ibt_fragment_study_videos,null);
        // The arguments must be read before initView, since initView hands videoArrayList to the
        // adapter.
        getBundleData();
        initView(view);
        return view;
    }

    private void getBundleData() {
        videoArrayList = (ArrayList<Curriculam.File_meta>) getArguments().getSerializable("Videos");
        // Null if newInstance was given a null title, in which case setText shows empty text.
        title = getArguments().getString("title");
    }

    private void initView(View view) {
        recyclerView=view.findViewById(R.id.frag_study_video_RL);
        backIV=view.findViewById(R.id.backIV);
        study_videos_videoNum=view.findViewById(R.id.study_videos_videoNum);
        study_videos_topicName=view.findViewById(R.id.study_videos_topic_name);


        //two-column grid
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        // Unlike the other study fragments, this one builds its adapter in initView, so it exists
        // before onViewCreated runs.
        adapter=new StudyVideosAdapter(getActivity(), videoArrayList);
        recyclerView.setAdapter(adapter);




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

        //set total videos in topic...
        study_videos_videoNum.setText(videoArrayList.size() + " " + context.getResources().getString(R.string.videos));
        study_videos_topicName.setText(title);
    }
}
