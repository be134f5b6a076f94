package com.dravotor.main.app.CustomViews;

import android.annotation.SuppressLint;
import android.net.Uri;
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
import com.dravotor.main.app.Utils.SharedPreference;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs a test series (or shows its result) in the web quiz player.
 * Extras: "quiz_status" the test series id, "status" (false), "id" the language (Integer: 0 not
 * chosen, 1 English, 2 Hindi), "result_view" "1" to open the result instead of the test, and
 * "quiz_result_date" (epoch seconds, "0" or empty = no date) before which the result is not out.
 */
public class QuizWebView extends AppCompatActivity {

    static final String QUIZ_PATH = "data_model/courses/test_series/web_quiz";
    static final String DEFAULT_HOST = "https://api.coursehub.example/";

    WebView quizWebView;
    ProgressBar progressBar;
    TextView quizMessageTV, quizTitleTV;
    ImageView quizBackIV;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_web_view);
        quizWebView = findViewById(R.id.quizWebView);
        progressBar = findViewById(R.id.quizProgressBar);
        quizMessageTV = findViewById(R.id.quizMessageTV);
        quizTitleTV = findViewById(R.id.quizToolbarTitleTV);
        quizBackIV = findViewById(R.id.quizBackIV);
        quizBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String testSeriesId = getIntent().getStringExtra("quiz_status");
        String resultView = getIntent().getStringExtra("result_view");
        String resultDate = getIntent().getStringExtra("quiz_result_date");
        int lang = readLanguage(getIntent().getSerializableExtra("id"));
        boolean isResult = "1".equals(resultView);
        quizTitleTV.setText(isResult ? getString(R.string.view_results) : getString(R.string.test));

        if (TextUtils.isEmpty(testSeriesId)) {
            showMessage(getString(R.string.test_not_available));
            return;
        }
        // A result with a declaration date in the future is not shown yet.
        if (isResult && !TextUtils.isEmpty(resultDate) && TextUtils.isDigitsOnly(resultDate) && !resultDate.equals("0")) {
            long declared = Long.parseLong(resultDate) * 1000L;
            if (declared > System.currentTimeMillis()) {
                String date = new SimpleDateFormat("dd MMM yyyy, hh:mm aa", Locale.getDefault()).format(new Date(declared));
                showMessage(getString(R.string.result_declared_on, date));
                return;
            }
        }

        quizWebView.getSettings().setJavaScriptEnabled(true);
        quizWebView.getSettings().setDomStorageEnabled(true);
        quizWebView.setWebChromeClient(new WebChromeClient());
        quizWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        quizWebView.loadUrl(quizUrl(testSeriesId, lang, isResult ? "result" : ""));
    }

    /**
     * Address of the web quiz player of a test series for the logged-in user. view is "" to take
     * the test, "result" for its result and "solution" for the answers with solutions.
     */
    public static String quizUrl(String testSeriesId, int lang, String view) {
        Uri.Builder builder = Uri.parse(host() + QUIZ_PATH).buildUpon()
                .appendQueryParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                .appendQueryParameter("test_series_id", testSeriesId)
                .appendQueryParameter("lang", String.valueOf(lang == 0 ? 1 : lang));
        if ("result".equals(view)) {
            builder.appendQueryParameter("result_view", "1");
        } else if (!TextUtils.isEmpty(view)) {
            builder.appendQueryParameter("view", view);
        }
        return builder.build().toString();
    }

    /** The app's own server; the "dravotor.server" system property replaces the host when set. */
    private static String host() {
        String server = System.getProperty("dravotor.server");
        if (TextUtils.isEmpty(server)) return DEFAULT_HOST;
        return server.endsWith("/") ? server : server + "/";
    }

    private static int readLanguage(Serializable value) {
        if (value instanceof Integer) return (Integer) value;
        if (value instanceof String && TextUtils.isDigitsOnly((String) value) && !((String) value).isEmpty())
            return Integer.parseInt((String) value);
        return 0;
    }

    private void showMessage(String message) {
        progressBar.setVisibility(View.GONE);
        quizWebView.setVisibility(View.GONE);
        quizMessageTV.setVisibility(View.VISIBLE);
        quizMessageTV.setText(message);
    }

    @Override
    public void onBackPressed() {
        if (quizWebView != null && quizWebView.getVisibility() == View.VISIBLE && quizWebView.canGoBack()) {
            quizWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
