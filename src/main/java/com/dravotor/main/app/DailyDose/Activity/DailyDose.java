/*
 * Hosts one fragment, chosen from the launching intent, under a toolbar whose back icon closes the
 * activity. The saved theme is applied before the layout is inflated. The fragment is added only
 * on a first creation, because after a recreation the fragment manager restores the one already
 * there.
 */
package com.dravotor.main.app.DailyDose.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.DailyDose.Fragment.CurrentAffairFragment;
import com.dravotor.main.app.DailyDose.Fragment.QuizesFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * One daily dose entry: "frag_type" "quiz" shows its quizzes, "Video" its videos and any other
 * value (e.g. "user_post_type_article") its posts of that type, grouped by day. "dose_id" names
 * the entry (Constants.DOSE_ID when absent) and "title" is the toolbar title.
 */
public class DailyDose extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the inflated views pick up the saved theme.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_daily_dose);
        Helper.enableScreenShot(this);
        TextView title = findViewById(R.id.title);
        ImageView back = findViewById(R.id.ibt_toolbar_back);
        String titleText = getIntent().getStringExtra("title");
        // Only a missing title falls back to the default. An empty string is shown as it is.
        title.setText(titleText == null ? getString(R.string.dailyDose) : titleText);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Skipped when restoring state, so a second copy isn't placed over the restored fragment.
        if (savedInstanceState == null) {
            String fragType = getIntent().getStringExtra("frag_type");
            String doseId = getIntent().getStringExtra("dose_id");
            if (doseId == null) doseId = Constants.DOSE_ID;
            Fragment fragment;
            // Only the exact value "quiz" leads to the quiz list. Every other value, "Video"
            // included, goes to CurrentAffairFragment, which sorts out the kind itself.
            if ("quiz".equals(fragType)) {
                fragment = QuizesFragment.newInstance(doseId);
            } else {
                // A missing type defaults to articles.
                fragment = CurrentAffairFragment.newInstance(fragType == null ? "user_post_type_article" : fragType, doseId);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.daily_dose_container, fragment).commit();
        }
    }
}
