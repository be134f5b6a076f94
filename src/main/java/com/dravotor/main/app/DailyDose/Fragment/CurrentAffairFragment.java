/*
 * Fetches the posts of one dose entry and kind from the feed endpoint and shows them in one list.
 * newInstance stores frag_type and dose_id as arguments. onViewCreated reads them back with
 * defaults, maps the kind to a server post type through postSearching and starts the request. The
 * response is parsed into posts. showPosts then either hands them straight to CurrentAffairAdapter
 * for videos, or groups them by day for NewVocabDoseAdapter. Without a network, nothing is
 * requested and only a toast appears.
 */
package com.dravotor.main.app.DailyDose.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.DailyDose.Adapter.CurrentAffairAdapter;
import com.dravotor.main.app.DailyDose.Adapter.NewVocabDoseAdapter;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The posts of one daily dose entry ("dose_id") of one kind ("frag_type"): articles, vocab,
 * current affairs and reviews are grouped by day; videos are one list.
 */
public class CurrentAffairFragment extends MainFragment {

    /**
     * Base address. The post type and dose id are appended as query parameters in onViewCreated.
     */
    private static final String FEED_URL = "https://api.coursehub.example/data_model/fanwall/fan_wall/get_fan_wall_for_user";

    RecyclerView doseRV;
    TextView errorTV;
    String fragType, doseId;
    /**
     * Reused across responses: it is cleared before each parse, and the video adapter is given
     * this same list.
     */
    ArrayList<PostResponse> posts = new ArrayList<>();

    /**
     * The values go through the arguments Bundle, so they survive the system recreating the
     * fragment.
     */
    public static CurrentAffairFragment newInstance(String fragType, String doseId) {
        CurrentAffairFragment fragment = new CurrentAffairFragment();
        Bundle args = new Bundle();
        args.putString("frag_type", fragType);
        args.putString("dose_id", doseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_dose_list, container, false);
    }

    /** The post type asked for: "Video" lists video posts, the other kinds are post types. */
    private String postSearching() {
        // fragType is assigned in onViewCreated before this runs, so it is never null here. For
        // example, "vocab" becomes "user_post_type_vocab", while a full type such as
        // "user_post_type_article" passes through unchanged.
        switch (fragType) {
            case "Video":
                return "user_post_type_video";
            case "vocab":
                return "user_post_type_vocab";
            case "review_of_day":
                return "user_post_type_review";
            case "current_affair":
                return "user_post_type_current_affair";
            default:
                return fragType;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments fall back to articles and an empty dose id.
        fragType = getArguments() != null && getArguments().getString("frag_type") != null ? getArguments().getString("frag_type") : "user_post_type_article";
        doseId = getArguments() != null && getArguments().getString("dose_id") != null ? getArguments().getString("dose_id") : "";
        doseRV = view.findViewById(R.id.doseRV);
        errorTV = view.findViewById(R.id.errorTV);
        doseRV.setLayoutManager(new LinearLayoutManager(activity));
        // Offline, both the request and showPosts are skipped.
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        showProgress();
        // For example, "Video" with dose id 7 gives FEED_URL +
        // "?post_searching=user_post_type_video&dose_id=7".
        String url = FEED_URL + "?post_searching=" + postSearching() + "&dose_id=" + doseId;
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_FEEDS_FOR_USER_POSTSEARCHING_POSTVOCAB(url, SharedPreference.getInstance().getLoggedInUser().getId(), "", "", "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Hidden before any other check, so every response, even one dropped below, closes
                // the dialog.
                hideProgress();
                // With no body, or with the fragment detached meanwhile, nothing is touched, since
                // its views and activity may no longer be usable.
                if (response.body() == null || !isAdded()) return;
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // Cleared before parsing so a later response replaces the earlier posts
                    // instead of appending to them.
                    posts.clear();
                    JSONArray data = json.optJSONArray("data");
                    // Each element is turned back into text and mapped onto PostResponse by Gson.
                    if (json.optBoolean("status") && data != null) {
                        Gson gson = new Gson();
                        for (int i = 0; i < data.length(); i++)
                            posts.add(gson.fromJson(data.optJSONObject(i).toString(), PostResponse.class));
                    } else if (!json.optBoolean("status")) {
                        RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                    }
                    // Runs for both status values, so a false status or missing data shows the
                    // error text for the empty list.
                    showPosts();
                } catch (Exception e) {
                    // JSON or mapping errors skip showPosts, leaving whatever adapter was set
                    // before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgress();
                // A network failure shows the exception's message, but only while the fragment is
                // still attached.
                if (isAdded()) Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPosts() {
        // Decided on the full list, before the grouping below drops any posts.
        errorTV.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        // Videos are shown as one flat list with no day grouping.
        if ("Video".equals(fragType)) {
            doseRV.setAdapter(new CurrentAffairAdapter(activity, posts, fragType));
            return;
        }
        // One group per calendar day, newest first as the server sends them. Posts without a
        // millisecond time cannot be placed on a day and are left out.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Insertion order keeps the days in the order their first post is met.
        LinkedHashMap<String, ArrayList<PostResponse>> byDay = new LinkedHashMap<>();
        for (PostResponse post : posts) {
            // isDigitsOnly lets only plain digit strings reach parseLong below.
            if (TextUtils.isEmpty(post.getCreation_time()) || !TextUtils.isDigitsOnly(post.getCreation_time())) continue;
            // The day follows the device's time zone, so two posts a few minutes either side of
            // local midnight fall on different days.
            String day = dayFormat.format(new Date(Long.parseLong(post.getCreation_time())));
            // A day's list is created with its first post, and later posts of that day are added
            // to it.
            if (!byDay.containsKey(day)) byDay.put(day, new ArrayList<PostResponse>());
            byDay.get(day).add(post);
        }
        doseRV.setAdapter(new NewVocabDoseAdapter(activity, byDay, fragType));
    }

    @Override
    public void showProgress() {
        if (mProgress != null) mProgress.show();
    }

    @Override
    public void hideProgress() {
        // Dismissed only while showing, so a hide without a matching show does nothing.
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }
}
