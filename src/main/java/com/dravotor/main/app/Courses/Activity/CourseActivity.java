/*
 * Hosts one course screen inside the base no-navigation activity. initViews reads the "frag_type"
 * extra into fragType and sets the toolbar title; getFragment then maps fragType and the other
 * extras to a fragment instance. A frag_type with no matching case, or a course invoice without
 * its "single_study" model, shows the API error toast, finishes the activity and returns null.
 */
package com.dravotor.main.app.Courses.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dravotor.main.app.Common.BaseABNoNavActivity;
import com.dravotor.main.app.Common.CommonWebViewFragment;
import com.dravotor.main.app.Courses.Fragment.CommonFragForList;
import com.dravotor.main.app.Courses.Fragment.CourseInvoice;
import com.dravotor.main.app.DailyDose.Fragment.DailyDoseFragment;
import com.dravotor.main.app.Model.Courses.ExamPrepItem;
import com.dravotor.main.app.Model.Courses.Lists;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Practice.Fragment.ExamPrepLayer1;
import com.dravotor.main.app.Practice.Fragment.ExamPrepLayer2;
import com.dravotor.main.app.Practice.Fragment.SingleStudy;
import com.dravotor.main.app.R;

import java.io.Serializable;

/**
 * Course screens without the navigation panel. The Intent extra "frag_type" picks the screen:
 * "single_study" the course in the "id" preference; "course_invoice" the order summary of
 * "single_study"; "examprep" / "exampreplast" a level of a course tile ("examprep", "list",
 * "content_type", "title", "single_study", "test_type", "test_third", "topic_id");
 * "My Courses" and "My Scorecard" the user's lists; "daily_dose_home" the daily dose;
 * "privacy_policy" the policy text.
 */
public class CourseActivity extends BaseABNoNavActivity {

    String fragType = "";

    @Override
    protected boolean addBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra becomes an empty string because a switch on a null String throws
        // NullPointerException. The empty string then takes the default branches.
        fragType = intent.getStringExtra("frag_type") == null ? "" : intent.getStringExtra("frag_type");
        if (intent.getStringExtra("type") != null) {
            // type is overwritten only when the extra is present; otherwise it keeps whatever
            // value it already had.
            type = intent.getStringExtra("type");
        }
        String title = intent.getStringExtra("title");
        // An explicit title extra wins. Only without one does fragType choose a fixed title, and
        // unknown types get an empty title.
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        } else {
            switch (fragType) {
                case "course_invoice":
                    setToolbarTitle(getString(R.string.order_summary));
                    break;
                case "My Courses":
                    setToolbarTitle(getString(R.string.my_courses));
                    break;
                case "My Scorecard":
                    setToolbarTitle(getString(R.string.my_scorecard));
                    break;
                case "daily_dose_home":
                    setToolbarTitle(getString(R.string.daily_dose));
                    break;
                case "privacy_policy":
                    setToolbarTitle(getString(R.string.privacy_policy));
                    break;
                default:
                    setToolbarTitle("");
                    break;
            }
        }
    }

    @Override
    protected Fragment getFragment() {
        // getFragment depends on fragType having been set by initViews, so initViews has to run
        // first.
        Intent intent = getIntent();
        // single_study is read once for all cases and may be null. Only the invoice case refuses a
        // null model.
        SinglestudyModel singleStudy = (SinglestudyModel) intent.getSerializableExtra("single_study");
        switch (fragType) {
            case "single_study":
                return SingleStudy.newInstance();
            case "course_invoice":
                // break leaves the switch and falls through to the error toast and finish below.
                if (singleStudy == null) break;
                return CourseInvoice.newInstance(singleStudy);
            case "examprep":
                // With test_third set, the examprep tile skips the first level and opens
                // ExamPrepLayer2 directly, with no topic id, no test type and the content type
                // "test".
                if (intent.getBooleanExtra("test_third", false)) {
                    return ExamPrepLayer2.newInstance((Lists) intent.getSerializableExtra("list"), null,
                            "test", null, singleStudy);
                }
                return ExamPrepLayer1.newInstance((ExamPrepItem) intent.getSerializableExtra("examprep"),
                        (Lists) intent.getSerializableExtra("list"), intent.getStringExtra("content_type"), singleStudy);
            case "exampreplast":
                Serializable testType = intent.getSerializableExtra("test_type");
                return ExamPrepLayer2.newInstance((Lists) intent.getSerializableExtra("list"), intent.getStringExtra("topic_id"),
                        intent.getStringExtra("content_type"), testType, singleStudy);
            case "My Courses":
            case "My Scorecard":
                // Both list types share one fragment, which receives fragType to tell them apart.
                return CommonFragForList.newInstance(fragType);
            case "daily_dose_home":
                return DailyDoseFragment.newInstance();
            case "privacy_policy":
                return CommonWebViewFragment.newInstance(intent.getStringExtra("http://emedicoz.com/production_dams/privacy_policy.php"),
                        getString(R.string.privacy_policy));
        }
        Toast.makeText(this, R.string.exception_api_error_message, Toast.LENGTH_SHORT).show();
        finish();
        return null;
    }
}
