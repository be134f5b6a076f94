package com.dravotor.main.app.Common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The embedded YouTube player of the video screens: a WebView set up for the YouTube embed page
 * (JavaScript, DOM storage, autoplay without a gesture). The player screens create a helper
 * instance only to register themselves through setInstanseOfActivity; the activity is kept in a
 * static field so the player inflated from the layout can close that screen's "loading..." dialog
 * once the page has loaded.
 */
public class YTubePlayerView extends WebView {

    private static Activity activity;

    public YTubePlayerView(Context context) {
        super(context);
        init();
    }

    public YTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setInstanseOfActivity(Activity activity) {
        YTubePlayerView.activity = activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissLoading();
            }
        });
    }

    /** Closes the "loading..." dialog of the player screen registered last. */
    private void dismissLoading() {
        ProgressDialog dialog = null;
        if (activity instanceof WebViewQuality) {
            dialog = ((WebViewQuality) activity).progressBar;
        } else if (activity instanceof WebViewQualityAll) {
            dialog = ((WebViewQualityAll) activity).progressBar;
        } else if (activity instanceof WebViewQualityNew) {
            dialog = ((WebViewQualityNew) activity).progressBar;
        }
        if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() == activity) {
            activity = null;
        }
    }
}
