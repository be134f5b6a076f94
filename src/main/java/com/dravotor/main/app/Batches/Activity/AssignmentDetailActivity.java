/*
 * Displays the assignment chosen in BatchesRootFragment, which stores it with
 * setAssignmentDetailData just before starting this screen. onCreate reads it back from
 * SharedPreference and renders it on the shared detail layout with
 * AnnounceDetailActivity.describe.
 */
package com.dravotor.main.app.Batches.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotor.main.app.Batches.Model.AssignmentListModel;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * Shows the assignment kept by SharedPreference.setAssignmentDetailData before the start.
 */
public class AssignmentDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = SharedPreference.getInstance().getString("app_theme");
        // An empty app_theme preference falls back to THEME_11, applied before the layout is
        // inflated.
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_hub_detail);

        ((TextView) findViewById(R.id.hubDetailTitleTV)).setText(R.string.assignment_detail);
        ((ImageView) findViewById(R.id.hubDetailBackIV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is null when nothing was stored, and then the body shows the no-data string instead
        // of calling describe.
        AssignmentListModel data = SharedPreference.getInstance().getAssignmentDetailData();
        ((TextView) findViewById(R.id.hubDetailBodyTV)).setText(data == null ? getString(R.string.no_data_found)
                : AnnounceDetailActivity.describe(data));
    }
}
