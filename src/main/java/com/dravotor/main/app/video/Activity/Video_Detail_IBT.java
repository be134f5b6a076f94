/*
 * Loads one video by id and shows it in a YouTube player view. onCreate reads the id from the
 * "url" extra and, when it is present, calls API_GET_SINGLE_VIDEO_DATA. A "true" status with a
 * data object is parsed into a Video and passed to showVideo, which fills the texts and cues the
 * extracted YouTube id once the player is ready. Every other outcome ends in showMessage, and an
 * answer carrying an auth_code also goes through RetrofitResponse. Back navigation depends on the
 * "type" extra.
 */
package com.dravotor.main.app.video.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.activity.Home_Video_Detail_Activity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen of one video, opened with only its id (extra "url") and a "type". The video is
 * fetched from Video_channel/get_single_video_data; its title and description are shown and its
 * YouTube link is cued in the player.
 */
public class Video_Detail_IBT extends AppCompatActivity {

    ImageView backIV;
    TextView toolbarTitleTV, titleTV, descriptionTV, messageTV;
    ProgressBar progressBar;
    YouTubePlayerView youTubePlayerView;
    /**
     * Filled from the "url" extra but sent to the server as the video id.
     */
    String videoId;
    String type;
    Video data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_video_detail_ibt);
        Helper.enableScreenShot(this);

        videoId = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");

        backIV = findViewById(R.id.ibt_toolbar_back);
        toolbarTitleTV = findViewById(R.id.title);
        titleTV = findViewById(R.id.videoTitleTV);
        descriptionTV = findViewById(R.id.videoDescTV);
        messageTV = findViewById(R.id.messageTV);
        progressBar = findViewById(R.id.progressBar);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer the player view follows the activity's lifecycle on its own, so
        // this screen has no pause or destroy overrides for it.
        getLifecycle().addObserver(youTubePlayerView);

        toolbarTitleTV.setText(R.string.video);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (TextUtils.isEmpty(videoId)) {
            showMessage(getString(R.string.video_not_available));
        } else {
            API_GET_SINGLE_VIDEO_DATA();
        }
    }

    /**
     * Only makes the message visible; the player view stays as laid out.
     */
    private void showMessage(String message) {
        messageTV.setVisibility(View.VISIBLE);
        messageTV.setText(message);
    }

    private void showVideo(Video video) {
        data = video;
        messageTV.setVisibility(View.GONE);
        // Here video_title comes first and title is the fallback, the reverse of
        // VdoCipherPlayerActivity: video_title "" with title "Unit 1" shows "Unit 1".
        titleTV.setText(!TextUtils.isEmpty(video.getVideo_title()) ? video.getVideo_title() : video.getTitle());
        descriptionTV.setText(!TextUtils.isEmpty(video.getVideo_desc()) ? video.getVideo_desc() : video.getDescription());
        // An empty URL skips Home_Video_Detail_Activity.youtubevalidation. A null or empty id from
        // either path shows the unavailable message, and nothing is cued.
        final String youtubeId = TextUtils.isEmpty(video.getURL()) ? null : Home_Video_Detail_Activity.youtubevalidation(video.getURL());
        if (TextUtils.isEmpty(youtubeId)) {
            showMessage(getString(R.string.video_not_available));
            return;
        }
        youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
            @Override
            public void onYouTubePlayer(@NonNull YouTubePlayer youTubePlayer) {
                // cueVideo prepares the video at 0 seconds without playing it; playback starts
                // when the user presses play.
                youTubePlayer.cueVideo(youtubeId, 0f);
            }
        });
    }

    private void API_GET_SINGLE_VIDEO_DATA() {
        // Offline, no request is made and the progress bar is never shown.
        if (!Helper.isNetworkConnected(this)) {
            showMessage(getString(R.string.internet_error_message));
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
        Call<JsonObject> call = wi.API_GET_SINGLE_VIDEO_DATA(SharedPreference.getInstance().getLoggedInUser().getId(), videoId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for non-2xx HTTP answers, and those end here.
                if (response.body() == null) {
                    showMessage(getString(R.string.exception_api_error_message));
                    return;
                }
                try {
                    // The Gson object is re-read as an org.json JSONObject so the opt methods can
                    // be used; they return "" or null for missing keys instead of throwing.
                    JSONObject obj = new JSONObject(response.body().toString());
                    // optString turns a JSON boolean into text, so both "status": true and
                    // "status": "true" pass this check.
                    if (obj.optString("status").equals("true") && obj.optJSONObject("data") != null) {
                        showVideo(new Gson().fromJson(obj.optJSONObject("data").toString(), Video.class));
                    } else {
                        // With a non-empty auth_code the user is signed out before the message
                        // below is set; an empty code leaves only the message.
                        RetrofitResponse.GetApiData(Video_Detail_IBT.this, obj.optString("auth_code"));
                        showMessage(!TextUtils.isEmpty(obj.optString("message")) ? obj.optString("message") : getString(R.string.video_not_available));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getString(R.string.exception_api_error_message));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                showMessage(getString(R.string.exception_api_error_message));
                Toast.makeText(Video_Detail_IBT.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A "notification" type, matched without regard to case, calls Helper.GoToVideoFragment
        // instead of finishing; any other or missing type just finishes.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("notification")) {
            Helper.GoToVideoFragment(this);
        } else {
            finish();
        }
    }
}
