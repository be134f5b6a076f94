/*
 * Shows a vertical list of YouTube video entries fetched once from the server when the screen is
 * created. onCreate sets the layout and runs initView before sending the request, so the list, the
 * progress dialog and the RecyclerView exist by the time the callback uses them. When the response
 * status is the string "true", the data object is parsed with Gson into HomeData, and its YouTube
 * entries are appended to the list and attached through a new HomeYoutubeVideoAdapter. Any other
 * status is passed to RetrofitResponse.GetApiData with its auth_code, and a network failure shows
 * the error message in a toast.
 */
package com.dravotor.main.app.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.adapter.HomeYoutubeVideoAdapter;
import com.dravotor.main.app.home.model.HomeData;
import com.dravotor.main.app.home.model.YoutubeVedio;
import com.dravotor.main.app.video.Interface.RecyclerViewClickListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RecyclerViewClickListener so this activity can be handed to the adapter as a
 * listener; recyclerViewListClicked takes no action.
 */
public class LatestYoutubeViewAllActivity extends AppCompatActivity implements RecyclerViewClickListener {
    private Toolbar toolbar;
    private Progress progress;
    ImageView backIV;
    TextView title;
    /**
     * Created empty in initView and filled only by the response callback, then handed to the
     * adapter.
     */
    private ArrayList<YoutubeVedio> videoArrayList;
    private RecyclerView rvVideoList;
    private HomeYoutubeVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_youtube_view_all);
        Helper.enableScreenShot(this);
        initView();
        // Must run after initView, because the callback writes into videoArrayList and
        // rvVideoList.
        API_GET_ALL_SUGESTEDVIDEO();

    }

    private void initView() {
        progress = new Progress(this);
        videoArrayList = new ArrayList<>();
        rvVideoList = this.findViewById(R.id.rv_allvideo);
        backIV = findViewById(R.id.ibt_toolbar_back);
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.latestyoutubevideo));
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A default LinearLayoutManager gives a vertical, top-to-bottom list.
        rvVideoList.setLayoutManager(new LinearLayoutManager(this));
    }


    private void API_GET_ALL_SUGESTEDVIDEO() {
        if (Helper.isNetworkConnected(this)) {
            // Hidden again in both onResponse and onFailure, so the dialog closes whichever way
            // the call ends.
            progress.show();

            AppController.getRetrofitInstance().create(WebInterface.class)
                    .API_GET_ALL_SUGESTEDVIDEO(SharedPreference.getInstance().getLoggedInUser().getId()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progress.hide();
                    Gson gson = new Gson();
                    // A null body, such as from a non-2xx reply, leaves the list empty and shows
                    // no message.
                    if (response.body() != null) {
                        JsonObject jsonResponse = response.body();
                        try {
                            // Re-parses Gson's tree as org.json so optString and getJSONObject can
                            // be used; a missing "data" object throws JSONException, which is
                            // caught below and leaves the list empty.
                            JSONObject jsonObject = new JSONObject(jsonResponse.toString());
                            // optString returns "" for a missing status, so that case takes the
                            // else branch, while a JSON boolean true reads as "true".
                            if (jsonObject.optString("status").equals("true")) {
                                HomeData homeData = gson.fromJson(String.valueOf(jsonObject.getJSONObject("data")), HomeData.class);
                                // Appends rather than replaces; because the request runs once per
                                // onCreate, the list holds a single response.
                                videoArrayList.addAll(homeData.getYoutubeVedios());
                                // A new adapter is built from the now-filled list, so no separate
                                // change notification is needed.
                                adapter = new HomeYoutubeVideoAdapter(LatestYoutubeViewAllActivity.this, videoArrayList, LatestYoutubeViewAllActivity.this, LatestYoutubeViewAllActivity.this);
                                rvVideoList.setAdapter(adapter);
                            } else {
                                RetrofitResponse.GetApiData(LatestYoutubeViewAllActivity.this, jsonObject.optString("auth_code"));
                                ErrorCallBack(jsonObject.optString("message"), "https://api.example/data_model/fanwall/master_hit/get_suggested_data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progress.hide();
                    Toast.makeText(LatestYoutubeViewAllActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Hiding here is harmless because the dialog was never shown on this path.
            progress.hide();
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void recyclerViewListClicked(int adapterPosition, String type) {

    }

    public void ErrorCallBack(String message, String url) {
    }
}
