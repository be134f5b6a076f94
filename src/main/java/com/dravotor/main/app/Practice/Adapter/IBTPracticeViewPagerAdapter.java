package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of tab fragments. getItem returns the very instances of the list, so
 * callers can reach a page's fragment through it; the titles list gives the tab texts.
 */
public class IBTPracticeViewPagerAdapter extends FragmentStatePagerAdapter {

    private final Activity activity;
    private final List<Fragment> fragmentList;
    private final List<String> titleList;
    private final int count;

    public IBTPracticeViewPagerAdapter(FragmentManager fragmentManager, Activity activity, List<Fragment> fragmentList, List<String> titleList, int count) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.fragmentList = fragmentList;
        this.titleList = titleList;
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Never more pages than fragments exist.
        return Math.min(count, fragmentList.size());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position < titleList.size() ? titleList.get(position) : "";
    }
}
