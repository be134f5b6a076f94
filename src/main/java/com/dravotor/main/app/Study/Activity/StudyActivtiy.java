/*
 * Shows one study list in a single fragment container, picking the quiz, question set or video
 * fragment from the "frag_type" extra and handing it the file list from the "list" extra. The
 * toolbar title is the "title" extra, with a string resource used when the extra is absent. The
 * back icon behaves like the system back. Permission results reach only a question set fragment,
 * and only after it is given the permission list this activity currently holds.
 */
package com.dravotor.main.app.Study.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Study.Fragment.StudyQuestionsFragment;
import com.dravotor.main.app.Study.Fragment.StudyQuizFragment;
import com.dravotor.main.app.Study.Fragment.StudyVideosFragment;
import com.dravotor.main.app.Utils.AppPermissionsRunTime;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

/**
 * Hosts one list of a study topic, chosen by "frag_type": "quiz", "Videos" or "Question Set".
 * The files come in "list" (ArrayList of Curriculam.File_meta) and the topic name in "title".
 * Permission results go on to the fragment, which asked for them through this activity.
 */
public class StudyActivtiy extends AppCompatActivity {

    public RelativeLayout toolbarRootRL;
    /**
     * Set from outside this class; onRequestPermissionsResult copies it into the question set
     * fragment before forwarding the result.
     */
    public ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_study);
        Helper.enableScreenShot(this);
        toolbarRootRL = findViewById(R.id.toolbarRootRL);
        TextView title = findViewById(R.id.title);
        ImageView back = findViewById(R.id.ibt_toolbar_back);
        String topic = getIntent().getStringExtra("title");
        title.setText(topic == null ? getString(R.string.study) : topic);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only on a first start: after recreation the fragment manager restores the fragment
        // already in study_container, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            @SuppressWarnings("unchecked")
            ArrayList<Curriculam.File_meta> list = (ArrayList<Curriculam.File_meta>) getIntent().getSerializableExtra("list");
            // A missing extra becomes an empty list, so the fragments never receive null.
            if (list == null) list = new ArrayList<>();
            String fragType = getIntent().getStringExtra("frag_type");
            Fragment fragment;
            if ("quiz".equals(fragType)) {
                fragment = StudyQuizFragment.newInstance(list);
            } else if ("Question Set".equals(fragType)) {
                fragment = StudyQuestionsFragment.newInstance(list);
            } else {
                fragment = StudyVideosFragment.newInstance(list, topic);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.study_container, fragment).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.study_container);
        if (fragment instanceof StudyQuestionsFragment) {
            // The fragment asks again with its own list, so it gets the one asked for here.
            ((StudyQuestionsFragment) fragment).myPermissionConstantsArrayList = myPermissionConstantsArrayList;
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
