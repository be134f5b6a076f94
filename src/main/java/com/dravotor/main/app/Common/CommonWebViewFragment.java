/*
 * Fragment that shows either privacy-policy text or terms-and-conditions text, both from string
 * resources, in a scrolling TextView. newInstance stores a heading under "type"; onCreate reads it
 * back, and onViewCreated compares it with the privacy_policy string to pick the text. The scroll
 * view slides in with a layout animation, and when the host is SignInActivity that activity's
 * toolbar is made visible.
 */
package com.dravotor.main.app.Common;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravotor.main.app.Login.Activity.SignInActivity;
import com.dravotor.main.app.R;

public class CommonWebViewFragment extends MainFragment {

    private String strUrl = "";
    private String type = "";
    TextView webView;
    ScrollView webViewSV;

    /**
     * The first argument is stored under a fixed key and the heading under "type"; onCreate reads
     * both back with the same keys.
     */
    public static CommonWebViewFragment newInstance(String strUrl, String heading) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle argument = new Bundle();
        argument.putString("http://emedicoz.com/production_dams/privacy_policy.php", strUrl);
        argument.putString("type", heading);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist when the fragment is built through newInstance; otherwise the fields
        // keep their initial values.
        if (getArguments() != null) {
            strUrl = getArguments().getString("http://emedicoz.com/production_dams/privacy_policy.php");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common_web_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof SignInActivity) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            ((SignInActivity) getActivity()).ll_toolbar.setVisibility(View.VISIBLE);
        }

        webView = view.findViewById(R.id.web_view);
        webViewSV = view.findViewById(R.id.webViewSV);
        // activity is set in MainFragment.onCreate, so it is available here. Any heading other
        // than the privacy_policy string shows the terms text. For example, newInstance(url,
        // getString(R.string.privacy_policy)) shows privacy_policy_new.
        if (type.equals(activity.getResources().getString(R.string.privacy_policy))) {
            webView.setText(activity.getResources().getString(R.string.privacy_policy_new));
        } else {
            webView.setText(activity.getResources().getString(R.string.terms_and_conditions_new));
        }
        webViewSV.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity.getApplicationContext(), R.anim.layout_slide_right));
        webViewSV.setVisibility(View.VISIBLE);
    }
}
