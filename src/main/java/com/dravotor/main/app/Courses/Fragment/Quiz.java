/*
 * Shows one test series page of the web quiz player inside a WebView in a fragment. newInstance
 * stores the test series id and language as arguments, onCreate reads them back into fields,
 * onCreateView sets up the WebView and progress bar, and onViewCreated then calls load. load
 * builds the address with QuizWebView.quizUrl from the id, the language and page(), so subclasses
 * choose the page by overriding only page(). retryApis runs load again once the view exists.
 */
package com.dravotor.main.app.Courses.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.R;

/**
 * Shows the test of a test series in the web quiz player (test series id "test_series_id", language "lang": 1 English, 2 Hindi).
 */
public class Quiz extends MainFragment {

    WebView webView;
    ProgressBar progressBar;
    String testSeriesId;
    int lang;

    public static Quiz newInstance(String testSeriesId, int lang) {
        Quiz fragment = new Quiz();
        Bundle args = new Bundle();
        args.putString("test_series_id", testSeriesId);
        args.putInt("lang", lang);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            testSeriesId = getArguments().getString("test_series_id");
            // getInt returns 0 when "lang" is missing, and quizUrl turns a language of 0 into 1.
            lang = getArguments().getInt("lang");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_web, container, false);
        webView = view.findViewById(R.id.quizFragmentWV);
        progressBar = view.findViewById(R.id.quizFragmentPB);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden once the page finishes loading, and load shows it again before
                // each new load.
                progressBar.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // load has to run here, after onCreateView has assigned webView and progressBar, because
        // it uses both.
        load();
    }

    private void load() {
        progressBar.setVisibility(View.VISIBLE);
        // page() "" adds no page parameter, "result" adds result_view=1, and any other non-empty
        // value such as "solution" is sent as view=solution.
        webView.loadUrl(QuizWebView.quizUrl(testSeriesId, lang, page()));
    }

    /** Which page of the test the player shows: "" the test itself. */
    protected String page() {
        return "";
    }

    /** Called by the host's "Try again" button: loads the page again. */
    public void retryApis(String apiType) {
        // webView is still null before onCreateView, so a retry at that point does nothing;
        // apiType is not used.
        if (webView != null) load();
    }
}
