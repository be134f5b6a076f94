/*
 * Lists a subject's chapters and opens a ConceptsFragment for the tapped chapter, passing its id
 * and display title. The chapters list is shared with the row adapter and filled by
 * StudyFragment.loadRows, so this class only wires views, arguments and the click. Unlike
 * ConceptsFragment, it sets only the host's toolbar title and leaves the navigation icon and
 * bottom panel as they are.
 */
package com.dravotor.main.app.Study.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The chapters of a subject (get_unit_chapter). A chapter opens its topics.
 */
public class StudyDetailFragment extends MainFragment {

    RecyclerView chapterRV;
    TextView errorTV, headerTV;
    ArrayList<JSONObject> chapters = new ArrayList<>();

    public static StudyDetailFragment newInstance(String subjectId, String title) {
        StudyDetailFragment fragment = new StudyDetailFragment();
        Bundle args = new Bundle();
        args.putString("subject_id", subjectId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments give an empty subject id and title.
        String subjectId = getArguments() != null ? getArguments().getString("subject_id") : "";
        String title = getArguments() != null ? getArguments().getString("title") : "";
        chapterRV = view.findViewById(R.id.studyListRV);
        errorTV = view.findViewById(R.id.errorTV);
        headerTV = view.findViewById(R.id.studyListHeaderTV);
        headerTV.setText(title);
        if (activity instanceof BaseABNavActivity) ((BaseABNavActivity) activity).toolbartitleTV.setText(title);
        chapterRV.setLayoutManager(new LinearLayoutManager(activity));
        StudyFragment.RowAdapter adapter = new StudyFragment.RowAdapter(activity, chapters, new StudyFragment.RowClick() {
            @Override
            public void onRowClick(JSONObject row) {
                // getActivity() returns null once the fragment is detached, and StudyFragment.open
                // then does nothing; the title is taken from "name", falling back to "title".
                StudyFragment.open(getActivity(), ConceptsFragment.newInstance(row.optString("id"), StudyFragment.RowAdapter.titleOf(row)));
            }
        });
        chapterRV.setAdapter(adapter);
        // With no network only a toast is shown, and the list stays empty without errorTV, since
        // loadRows never runs.
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // Loads the subject's chapters into the shared list, with the second argument left empty.
        StudyFragment.loadRows(this, AppController.getRetrofitInstance().create(WebInterface.class).API_GET_UNIT_DATA_FIRST(subjectId, ""), chapters, adapter, errorTV);
    }
}
