/*
 * Loads the Vimeo embed player for the "vimeo_id" extra into a web view and hides the progress bar
 * once the page finishes. The activity's pause, resume and destroy are passed on to the web view.
 * A missing or empty id shows a toast and closes the activity before the web view is set up.
 */
package com.dravotor.main.app.CustomViews.Vimeo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotor.main.app.R;

/**
 * Plays a Vimeo video (extra "vimeo_id") in the Vimeo embed player.
 */
public class VimeoPlayer extends AppCompatActivity {

    WebView vimeoWebView;
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vimeo_player);
        vimeoWebView = findViewById(R.id.vimeoWebView);
        progressBar = findViewById(R.id.vimeoProgressBar);

        String vimeoId = getIntent().getStringExtra("vimeo_id");
        // An absent or empty id finishes and returns, so no player page is built for an empty id.
        if (TextUtils.isEmpty(vimeoId)) {
            Toast.makeText(this, getString(R.string.video_not_available), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        vimeoWebView.getSettings().setJavaScriptEnabled(true);
        // Lets the autoplay=1 parameter start playback without the user first tapping the page.
        vimeoWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        vimeoWebView.setWebChromeClient(new WebChromeClient());
        vimeoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        vimeoWebView.loadUrl("https://player.vimeo.com/video/" + vimeoId + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks here and below cover lifecycle calls where the field was never assigned.
        // Pausing the web view stops the page's processing, such as playback, while the activity
        // is hidden.
        if (vimeoWebView != null) vimeoWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vimeoWebView != null) vimeoWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the web view's resources are released while the
        // activity is still alive.
        if (vimeoWebView != null) vimeoWebView.destroy();
        super.onDestroy();
    }
}
