/*
 * Shows the help and support menu and opens one of two activities from it: the FAQ row starts
 * HelpActivity and the feedback row starts Help, each as a new activity with no extras.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Feeds.Activity.Help;
import com.dravotor.main.app.Feeds.Activity.HelpActivity;
import com.dravotor.main.app.R;

/**
 * Help and support: the FAQ screen and the feedback form.
 */
public class HelpSupportFragment extends MainFragment {

    public static HelpSupportFragment newInstance() {
        return new HelpSupportFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_support, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both rows are looked up in onViewCreated, once the layout from onCreateView exists; the
        // ids must be present in fragment_help_support, or setting the listeners below fails.
        LinearLayout faqLL = view.findViewById(R.id.faqLL);
        LinearLayout feedbackLL = view.findViewById(R.id.feedbackLL);
        faqLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HelpActivity.class));
            }
        });
        feedbackLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, Help.class));
            }
        });
    }
}
