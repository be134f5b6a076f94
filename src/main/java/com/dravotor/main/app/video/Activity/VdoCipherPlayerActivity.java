/*
 * Shows a video through the VdoCipher web player inside a WebView. onCreate reads the extras,
 * fills the title and description from the optional Video, and configures the WebView. It then
 * either loads the player page with otp and playbackInfo as query parameters or, if either is
 * empty, hides the WebView and shows a message instead. The remaining lifecycle methods forward
 * pause, resume and destroy to the WebView.
 */
package com.dravotor.main.app.video.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * Plays a VdoCipher-protected video. The caller has already asked the server for a playback
 * "otp" and "playbackInfo"; with them the VdoCipher web player is loaded in the player WebView,
 * under the video's title and description (extra "data").
 */
public class VdoCipherPlayerActivity extends AppCompatActivity {

    /**
     * Base of the player page; onCreate appends the otp and playbackInfo query parameters to it.
     */
    static final String VDO_PLAYER_URL = "https://player.vdocipher.com/v2/";

    ImageView backIV;
    TextView toolbarTitleTV, titleTV, descriptionTV, messageTV;
    WebView playerWV;
    String otp, playbackInfo, type;
    Video data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_vdo_cipher_player);
        Helper.enableScreenShot(this);

        otp = getIntent().getStringExtra("otp");
        playbackInfo = getIntent().getStringExtra("playbackInfo");
        type = getIntent().getStringExtra("type");
        data = (Video) getIntent().getSerializableExtra("data");

        backIV = findViewById(R.id.ibt_toolbar_back);
        toolbarTitleTV = findViewById(R.id.title);
        titleTV = findViewById(R.id.videoTitleTV);
        descriptionTV = findViewById(R.id.videoDescTV);
        messageTV = findViewById(R.id.messageTV);
        playerWV = findViewById(R.id.vdoPlayerWV);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (data != null) {
            // Each text prefers the title field and falls back to video_title: title "" with
            // video_title "Unit 1" shows "Unit 1". The description falls back the same way.
            String title = !TextUtils.isEmpty(data.getTitle()) ? data.getTitle() : data.getVideo_title();
            String description = !TextUtils.isEmpty(data.getDescription()) ? data.getDescription() : data.getVideo_desc();
            toolbarTitleTV.setText(title);
            titleTV.setText(title);
            descriptionTV.setText(description);
        }

        WebSettings settings = playerWV.getSettings();
        // JavaScript and DOM storage are enabled for the player page, and the gesture rule is off
        // so the page may start media without a tap.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
        // a browser.
        playerWV.setWebViewClient(new WebViewClient());
        playerWV.setWebChromeClient(new WebChromeClient());

        if (TextUtils.isEmpty(otp) || TextUtils.isEmpty(playbackInfo)) {
            playerWV.setVisibility(View.GONE);
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.video_not_available);
        } else {
            messageTV.setVisibility(View.GONE);
            // appendQueryParameter percent-encodes each value, so characters such as '+' or '='
            // reach the player unchanged.
            playerWV.loadUrl(Uri.parse(VDO_PLAYER_URL).buildUpon()
                    .appendQueryParameter("otp", otp)
                    .appendQueryParameter("playbackInfo", playbackInfo)
                    .build().toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerWV.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerWV.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and is not touched afterwards.
        playerWV.destroy();
        super.onDestroy();
    }
}
