/*
 * Shows a chapter's topics as rows and, on a tap, builds the kind menu from the topic's own JSON
 * without another request. Rows come from StudyFragment.loadRows into the topics list, which the
 * StudyFragment.RowAdapter reads by reference. The chosen kind is passed to StudyActivtiy as the
 * frag_type string that activity checks, together with the matching file list and the topic title.
 */
package com.dravotor.main.app.Study.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Study.Activity.StudyActivtiy;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The topics of a chapter (get_topic_subtopic). A topic's files ("file_meta") are split by
 * file_type into videos, quizzes and question sets (PDF); tapping the topic lets the user pick
 * one of the non-empty kinds, shown in StudyActivtiy. While this screen is open the toolbar shows
 * a back arrow and the bottom panel is hidden; the host restores both on back.
 */
public class ConceptsFragment extends MainFragment {

    RecyclerView topicRV;
    TextView errorTV, headerTV;
    /**
     * Filled and cleared by StudyFragment.loadRows; the adapter reads this same list, so
     * notifyDataSetChanged after loading is enough to show the rows.
     */
    ArrayList<JSONObject> topics = new ArrayList<>();

    public static ConceptsFragment newInstance(String chapterId, String title) {
        ConceptsFragment fragment = new ConceptsFragment();
        Bundle args = new Bundle();
        args.putString("chapter_id", chapterId);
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
        // Missing arguments give an empty chapter id and title instead of a crash.
        String chapterId = getArguments() != null ? getArguments().getString("chapter_id") : "";
        String title = getArguments() != null ? getArguments().getString("title") : "";
        topicRV = view.findViewById(R.id.studyListRV);
        errorTV = view.findViewById(R.id.errorTV);
        headerTV = view.findViewById(R.id.studyListHeaderTV);
        headerTV.setText(title);
        // Only a BaseABNavActivity host has these toolbar and bottom panel fields; other hosts
        // keep their toolbar untouched.
        if (activity instanceof BaseABNavActivity) {
            final BaseABNavActivity nav = (BaseABNavActivity) activity;
            nav.toolbartitleTV.setText(title);
            nav.bottomPanelRL.setVisibility(View.GONE);
            nav.toolbar.setNavigationIcon(R.drawable.back);
            nav.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nav.onBackPressed();
                }
            });
        }
        // The adapter is attached before the network check, so the list exists, empty, even when
        // no request is made.
        topicRV.setLayoutManager(new LinearLayoutManager(activity));
        StudyFragment.RowAdapter adapter = new StudyFragment.RowAdapter(activity, topics, new StudyFragment.RowClick() {
            @Override
            public void onRowClick(JSONObject row) {
                openTopic(row);
            }
        });
        topicRV.setAdapter(adapter);
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // Fills topics from the response's data array and shows errorTV when no rows arrive;
        // callbacks that arrive after the fragment is detached are ignored.
        StudyFragment.loadRows(this, AppController.getRetrofitInstance().create(WebInterface.class).API_GET_TOPIC_DATA_FIRST(chapterId, ""), topics, adapter, errorTV);
    }

    private void openTopic(final JSONObject topic) {
        final ArrayList<Curriculam.File_meta> videos = new ArrayList<>();
        final ArrayList<Curriculam.File_meta> quizzes = new ArrayList<>();
        final ArrayList<Curriculam.File_meta> questionSets = new ArrayList<>();
        JSONArray files = topic.optJSONArray("file_meta");
        Gson gson = new Gson();
        // The null check sits in the loop condition, so a topic without file_meta yields three
        // empty lists.
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            if (file == null) continue;
            // Each entry is parsed before its type is known; entries whose file_type is none of
            // video, pdf, quiz or test are then dropped.
            Curriculam.File_meta meta = gson.fromJson(file.toString(), Curriculam.File_meta.class);
            String type = file.optString("file_type");
            // Matching ignores case: "VIDEO" and "Video" both count as video, and both "quiz" and
            // "test" go to quizzes.
            if ("video".equalsIgnoreCase(type)) videos.add(meta);
            else if ("pdf".equalsIgnoreCase(type)) questionSets.add(meta);
            else if ("quiz".equalsIgnoreCase(type) || "test".equalsIgnoreCase(type)) quizzes.add(meta);
        }
        // labels, fragTypes and lists are filled together in the order videos, quizzes, question
        // sets, so the dialog's index picks the same entry from all three. For 2 videos, no
        // quizzes and 3 PDFs, labels has two entries, and which = 1 gives "Question Set" with the
        // 3 PDFs.
        final ArrayList<String> labels = new ArrayList<>();
        final ArrayList<String> fragTypes = new ArrayList<>();
        final ArrayList<ArrayList<Curriculam.File_meta>> lists = new ArrayList<>();
        if (!videos.isEmpty()) {
            labels.add(getString(R.string.videos_count, videos.size()));
            fragTypes.add("Videos");
            lists.add(videos);
        }
        if (!quizzes.isEmpty()) {
            labels.add(getString(R.string.quizzes_count, quizzes.size()));
            fragTypes.add("quiz");
            lists.add(quizzes);
        }
        if (!questionSets.isEmpty()) {
            labels.add(getString(R.string.question_sets_count, questionSets.size()));
            fragTypes.add("Question Set");
            lists.add(questionSets);
        }
        // A topic whose files matched no kind shows a toast instead of an empty dialog.
        if (labels.isEmpty()) {
            Toast.makeText(activity, R.string.no_content_in_topic, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(StudyFragment.RowAdapter.titleOf(topic))
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, StudyActivtiy.class);
                        intent.putExtra("frag_type", fragTypes.get(which));
                        // Sent as a Serializable extra; StudyActivtiy reads it back with
                        // getSerializableExtra under the same key.
                        intent.putExtra("list", lists.get(which));
                        intent.putExtra("title", StudyFragment.RowAdapter.titleOf(topic));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
