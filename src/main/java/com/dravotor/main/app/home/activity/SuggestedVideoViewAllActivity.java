/*
 * Lists the suggested videos that the master-hit endpoint returns for the logged-in user and the
 * stored app_id. onCreate applies the stored theme, reuses the YouTube view-all layout, runs
 * initView and then sends the request. The callback turns each entry of data.suggested_videos into
 * a Video with Gson, replacing the list contents. It then calls InitVideoAdapter, which attaches a
 * new HomeSuggestedVideoAdapter with a slide-in layout animation only when the list is non-empty.
 * A status other than "true" and a network failure are only logged, and no progress indicator is
 * shown.
 */
package com.dravotor.main.app.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.adapter.HomeSuggestedVideoAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestedVideoViewAllActivity extends AppCompatActivity {
    ImageView backIV;
    TextView title;
    private ArrayList<Video> videoArrayList;
    private RecyclerView rvVideoList;
    private HomeSuggestedVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views pick it up.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        // Shares the YouTube view-all layout, so the same view ids are looked up in initView.
        setContentView(R.layout.activity_latest_youtube_view_all);
        Helper.enableScreenShot(this);
        initView();
        // Runs after initView because the callback fills videoArrayList and InitVideoAdapter uses
        // rvVideoList.
        API_GET_SUGGESTED_VIDEOS();
    }

    private void API_GET_SUGGESTED_VIDEOS() {
        if (Helper.isNetworkConnected(this)) {
            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                    .API_GET_MASTER_HIT(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("app_id"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject jsonResponse = response.body();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonResponse.toString());
                            Gson gson = new Gson();
                            if (jsonObject.optString("status").equals("true")) {
                                // A missing data or suggested_videos is treated like an empty
                                // array. The catch below handles only JSONException.
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                JSONArray jsonArray = dataObject == null ? null : dataObject.optJSONArray("suggested_videos");
                                // An empty or absent array leaves the current list as it is; the
                                // list is cleared only when new entries exist, so three entries
                                // leave exactly three Videos.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    videoArrayList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A non-object element throws JSONException here, which
                                        // stops the loop after the clear, so earlier entries stay
                                        // in the list and no adapter is set.
                                        Video video = gson.fromJson(jsonArray.getJSONObject(i).toString(), Video.class);
                                        videoArrayList.add(video);
                                    }
                                }
                                // Called even when nothing was parsed; InitVideoAdapter itself
                                // skips an empty list.
                                InitVideoAdapter();
                            } else {
                                // The empty tag and prefix turn the message into the log text as
                                // it is, with "null" printed if it is null.
                                Log.e("", "" + jsonObject.optString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("", "" + t.getMessage());
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void InitVideoAdapter() {
        // With no videos, no adapter is attached and the RecyclerView keeps its layout visibility.
        if (videoArrayList.size() > 0) {
            rvVideoList.setVisibility(View.VISIBLE);
            adapter = new HomeSuggestedVideoAdapter(this, videoArrayList, this);
            // Replaces the layout manager set in initView with an equivalent vertical,
            // non-reversed one.
            rvVideoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvVideoList.setAdapter(adapter);
            // The layout animation slides the rows in when the RecyclerView next lays out its
            // children after the adapter change.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_slide_right);
            rvVideoList.setLayoutAnimation(controller);
        }
    }

    private void initView() {
        videoArrayList = new ArrayList<>();
        rvVideoList = this.findViewById(R.id.rv_allvideo);
        backIV = findViewById(R.id.ibt_toolbar_back);
        title = findViewById(R.id.title);
        title.setText(R.string.suggested_videos);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends this activity directly instead of going through onBackPressed.
                finish();
            }
        });
        rvVideoList.setLayoutManager(new LinearLayoutManager(this));
    }
}
