/*
 * Shows either a remote page or, when no "url" extra is given, the "description" extra as inline
 * HTML, in one web view. The header shows the "title" extra, or the app name when it is empty.
 * Links followed inside the page stay in the web view. Both the back icon and the system back
 * button step back through its history before closing the activity.
 */
package com.dravotor.main.app.CustomViews;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotor.main.app.R;

/**
 * Shows a web page (extra "url") or an HTML text (extra "description") with an optional heading
 * (extra "title").
 */
public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    TextView titleTV;
    ImageView backIV;
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        titleTV = findViewById(R.id.webTitleTV);
        backIV = findViewById(R.id.webBackIV);
        progressBar = findViewById(R.id.webProgressBar);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");

        titleTV.setText(!TextUtils.isEmpty(title) ? title : getString(R.string.app_name));
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the header icon also goes back a page first when
                // it can.
                onBackPressed();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps followed links inside this web view instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        if (!TextUtils.isEmpty(url)) {
            // A PDF cannot be rendered by the WebView itself, so it goes through a document viewer.
            if (url.toLowerCase().endsWith(".pdf")) {
                // Lower-casing makes "File.PDF" match too. The whole original url becomes the
                // value after url=.
                url = "https://docs.google.com/gview?embedded=true&url=" + url;
            }
            webView.loadUrl(url);
        } else {
            // No page load runs in this branch, so the progress bar is hidden at once. A null
            // description shows an empty page.
            progressBar.setVisibility(View.GONE);
            webView.loadDataWithBaseURL(null, description == null ? "" : description, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
