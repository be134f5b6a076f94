/*
 * Loads the "url" extra directly into a web view under a themed toolbar, showing the progress bar
 * from each page start until that page finishes. An absent or empty url closes the activity with a
 * toast before the web view is set up. The system back button steps back through the web view's
 * history first, while the toolbar's back icon closes the activity at once.
 */
package com.dravotor.main.app.DailyDose.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * Shows the document at the "url" extra in a web view, with an optional "title".
 */
public class WebViewPDFActivity extends AppCompatActivity {

    WebView pdfWebView;
    ProgressBar pdfProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is inflated so the views take the saved theme.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_webview_pdf);
        Helper.enableScreenShot(this);
        TextView title = findViewById(R.id.title);
        ImageView back = findViewById(R.id.ibt_toolbar_back);
        pdfWebView = findViewById(R.id.pdfWebView);
        pdfProgressBar = findViewById(R.id.pdfProgressBar);
        String titleText = getIntent().getStringExtra("title");
        // An empty or missing title shows the generic document label.
        title.setText(TextUtils.isEmpty(titleText) ? getString(R.string.document) : titleText);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, R.string.no_document, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        WebSettings settings = pdfWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pinch zoom without the on-screen zoom buttons.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // The bar is shown again on every page start, so following a link inside the document
        // shows it too.
        pdfWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pdfProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pdfProgressBar.setVisibility(View.GONE);
            }
        });
        pdfWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Pages opened from links are undone one at a time before the activity itself closes.
        if (pdfWebView != null && pdfWebView.canGoBack()) {
            pdfWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
