/*
 * Shows a profile screen on the hub detail layout: it applies the saved theme, fills in the name
 * only when the requested user_id matches the logged-in user, and turns the layout's action button
 * plus two added buttons into three rows. Each row opens IBTFollowers with the same user_id and
 * its own AdapterType, so the three lists differ only by that extra.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * A user's profile (Helper.GoToProfileActivity, extra "user_id"): the name, and the three lists of
 * IBTFollowers for the user: posts (AdapterType 3), followers (1) and following (2).
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView so the inflated views pick it up; a
        // missing or empty saved theme falls back to THEME_11.
        String theme = SharedPreference.getInstance().getString("app_theme");
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_hub_detail);

        ((TextView) findViewById(R.id.hubDetailTitleTV)).setText(R.string.profile);
        findViewById(R.id.hubDetailBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String userId = getIntent().getStringExtra("user_id");
        User user = SharedPreference.getInstance().getLoggedInUser();
        // Other users' names are not loaded here, so the body keeps the layout's own text unless
        // this is the logged-in user's profile; TextUtils.equals also copes with a null user_id.
        if (user != null && TextUtils.equals(userId, user.getId())) {
            ((TextView) findViewById(R.id.hubDetailBodyTV)).setText(user.getName());
        }

        Button postsBtn = findViewById(R.id.hubDetailActionBtn);
        int[] titles = {R.string.my_activity, R.string.followers, R.string.following};
        // Paired with titles by index: i=0 gives my_activity with 3, i=1 gives followers with 1,
        // and i=2 gives following with 2.
        int[] adapterTypes = {3, 1, 2};
        for (int i = 0; i < titles.length; i++) {
            // The first row reuses the layout's button, and later rows are new buttons appended to
            // the same parent, so they appear after it in loop order.
            Button row = i == 0 ? postsBtn : new Button(this);
            if (i > 0) {
                ((ViewGroup) postsBtn.getParent()).addView(row);
            }
            row.setVisibility(View.VISIBLE);
            row.setText(titles[i]);
            // Copied to a final local so that each listener keeps its own type instead of reading
            // the loop index.
            final int adapterType = adapterTypes[i];
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, IBTFollowers.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("AdapterType", adapterType);
                    startActivity(intent);
                }
            });
        }
    }
}
