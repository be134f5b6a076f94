/*
 * Fetches one item from the server and fills a shared detail layout with an image, a title, a
 * subtitle and an HTML description. onCreate reads the id argument named by idKey(), and
 * onViewCreated calls loadData. loadData sends request() and passes the data object of a
 * successful response to show(JSONObject). That method picks the JSON keys and hands four strings
 * to the other show. A subclass changes what is shown by overriding idKey, request and
 * show(JSONObject).
 */
package com.dravotor.main.app.Courses.Fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile of a course instructor: picture, name, qualification and about text.
 */
public class InstructorFragment extends MainFragment {

    ImageView detailImageIV;
    TextView detailTitleTV, detailSubTitleTV, detailDescriptionTV;
    ProgressBar progressBar;
    /**
     * Id of the item to load, read in onCreate under the key from idKey(); null when the argument
     * is missing.
     */
    String item_id;

    public static InstructorFragment newInstance(String instructor_id) {
        InstructorFragment fragment = new InstructorFragment();
        Bundle args = new Bundle();
        args.putString("instructor_id", instructor_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) item_id = getArguments().getString(idKey());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_common, container, false);
        detailImageIV = view.findViewById(R.id.detailImageIV);
        detailTitleTV = view.findViewById(R.id.detailTitleTV);
        detailSubTitleTV = view.findViewById(R.id.detailSubTitleTV);
        detailDescriptionTV = view.findViewById(R.id.detailDescriptionTV);
        progressBar = view.findViewById(R.id.detailPB);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the views exist, because both the offline path and the callback
        // write to them.
        loadData();
    }

    private void loadData() {
        // Offline, the views keep what they show and a toast asks for a connection.
        if (!Helper.isNetworkConnected(activity)) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        request(AppController.getRetrofitInstance().create(WebInterface.class), SharedPreference.getInstance().getLoggedInUser().getId())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        try {
                            // An empty body leaves the views unchanged; the progress bar is
                            // already hidden by this point.
                            if (response.body() == null) return;
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // Only a status of exactly "true" fills the views, and only when data
                            // is a JSON object; otherwise auth_code goes to
                            // RetrofitResponse.GetApiData and the server's message is shown.
                            if (jsonObject.optString("status").equals("true")) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) show(data);
                            } else {
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The argument that names the item, its request and its JSON keys: SingleCourse shows a course in the same views. */
    String idKey() {
        return "instructor_id";
    }

    Call<JsonObject> request(WebInterface api, String userId) {
        return api.API_GET_INSTRUCTOR_DATA(userId, item_id);
    }

    void show(JSONObject data) {
        // optString does not return null, so this path never hands null strings to the four-string
        // show.
        show(data.optString("name"), data.optString("qualification"), data.optString("about"), data.optString("profile_picture"));
    }

    void show(String title, String subTitle, String description, String image) {
        detailTitleTV.setText(title);
        detailSubTitleTV.setText(subTitle);
        // The description is parsed as HTML, so its tags are rendered as formatting instead of
        // appearing as text.
        detailDescriptionTV.setText(Html.fromHtml(description));
        // A null or empty image URL shows the placeholder instead of loading through Glide.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(activity).load(image).into(detailImageIV);
        } else {
            detailImageIV.setImageResource(R.mipmap.thumbnail_placeholder);
        }
    }

    /** Called by the host's "Try again" button. */
    public void retryApis(String apiType) {
        // progressBar is set in onCreateView, so a retry before the views exist does nothing.
        if (progressBar != null) loadData();
    }
}
