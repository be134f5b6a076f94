package com.dravotor.main.app.Feeds.Activity;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.home.fragment.HomeFragment;
import com.dravotor.main.app.video.Fragment.Videos;

/**
 * The main hub screen (drawer, toolbar and bottom bar come from BaseABNavActivity). Started with
 * frag_type "Feeds" or with no extra; both open the Home tab. frag_type "Videos" opens the Videos tab.
 */
public class FeedsActivity extends BaseABNavActivity {

    @Override
    protected Fragment getFragment() {
        String fragType = getIntent().getStringExtra("frag_type");
        // Helper.GoToVideoFragment returns to the hub on the Videos tab.
        if ("Videos".equals(fragType)) {
            toolbartitleTV.setText(getString(R.string.video));
            ChangeTabColor("Videos");
            return Videos.newInstance("main_cat");
        }
        // "Feeds" or nothing: the home tab, titled like CustomNavigationClick("Specialities").
        if (appPermissionArrayList.size() != 0 && appPermissionArrayList.get(0).equals("Feeds")) {
            toolbartitleTV.setText(getString(R.string.feeds));
        } else {
            toolbartitleTV.setText(getString(R.string.home));
        }
        return HomeFragment.newInstance();
    }

    @Override
    protected void InitViews() {
        // The layout's Toolbar is the action bar (fragments add menus and toggle home/up on it).
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // setSupportActionBar takes over the navigation click; the menu icon opens the drawer.
        toolbar.setNavigationIcon(R.drawable.ic_nav_menu);
        toolbar.setNavigationContentDescription(R.string.navigation_drawer_open);
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.textColorNew));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });
        toolbartitleTV.setVisibility(View.VISIBLE);
    }
}
