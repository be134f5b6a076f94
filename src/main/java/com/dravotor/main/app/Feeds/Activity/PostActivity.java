/*
 * Hosts the post-related fragments, chosen from the "frag_type" intent extra. initViews reads the
 * extra into fragType, and getFragment switches on it, so getFragment relies on fragType already
 * being set. Two fragments are nested here. CommentsFragment shows one post, lists its comments
 * and sends new ones. NotificationsFragment lists notifications, then asks the server to mark them
 * read. Both show rows through RewardPointsFragment.TransactionAdapter over lists of raw
 * JSONObjects.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.BaseABNoNavActivity;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.CustomViews.SingleFeedView;
import com.dravotor.main.app.Feeds.Fragment.NewPostFragment;
import com.dravotor.main.app.Feeds.Fragment.RewardPointsFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for everything about posts, chosen by the "frag_type" extra:
 * "post_frag" writes a new post of type "post_type" (int, 1 MCQ, 2 video, 3 exam experience,
 * 4 query, 5 info); "post_mentor" is the request to become a mentor; "comment" shows the post
 * "post_id" with its comments and a box to add one; "notification" lists the user's
 * notifications.
 */
public class PostActivity extends BaseABNoNavActivity {

    /**
     * Never null once initViews has run. Switching on a null String would throw
     * NullPointerException, hence the "" default.
     */
    String fragType;

    @Override
    protected boolean addBackButton() {
        // Asks the base activity to show a back button.
        return true;
    }

    @Override
    protected void initViews() {
        fragType = getIntent().getStringExtra("frag_type");
        if (fragType == null) fragType = "";
    }

    @Override
    protected Fragment getFragment() {
        switch (fragType) {
            case "post_frag":
                // A missing "post_type" extra defaults to 4, the same type the default branch
                // uses.
                return NewPostFragment.newInstance(getIntent().getIntExtra("post_type", 4));
            case "post_mentor":
                // Type 0 is what the mentor request passes to NewPostFragment.
                return NewPostFragment.newInstance(0);
            case "comment":
                // A pending deep-link post is consumed once its screen opens.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("post_id"))
                        && getIntent().getStringExtra("post_id").equals(SharedPreference.getInstance().getString("postId"))) {
                    SharedPreference.getInstance().putString("postId", "");
                }
                setToolbarTitle(getString(R.string.comments));
                // post_id is passed as it is, which may be null when the extra is absent.
                return CommentsFragment.newInstance(getIntent().getStringExtra("post_id"));
            case "notification":
                setToolbarTitle(getString(R.string.notifications));
                return new NotificationsFragment();
            default:
                // An unknown or empty frag_type falls back to a type-4 new post, with no title
                // set.
                return NewPostFragment.newInstance(4);
        }
    }

    /**
     * The post "post_id" (get_single_post_data_for_user) and its comments (get_post_comment),
     * with a box that adds a comment (add_comment).
     */
    public static class CommentsFragment extends MainFragment {
        /**
         * Read from the arguments in onViewCreated; null when no arguments exist.
         */
        String postId;
        LinearLayout postContainerLL;
        RecyclerView commentRV;
        EditText commentET;
        Button sendBtn;
        TextView emptyTV;
        /**
         * Raw JSON comments shared with the adapter; loadComments clears and refills this same
         * list.
         */
        ArrayList<JSONObject> comments = new ArrayList<>();
        /**
         * Kept as a field so loadComments, also called after a send, can notify the adapter.
         */
        RewardPointsFragment.TransactionAdapter adapter;

        public static CommentsFragment newInstance(String postId) {
            CommentsFragment fragment = new CommentsFragment();
            Bundle args = new Bundle();
            args.putString("post_id", postId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_post_comments, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            postId = getArguments() != null ? getArguments().getString("post_id") : null;
            postContainerLL = view.findViewById(R.id.postContainerLL);
            commentRV = view.findViewById(R.id.commentRV);
            commentET = view.findViewById(R.id.commentET);
            sendBtn = view.findViewById(R.id.sendCommentBtn);
            emptyTV = view.findViewById(R.id.commentEmptyTV);
            commentRV.setLayoutManager(new LinearLayoutManager(activity));
            // The adapter takes three key strings; NotificationsFragment gives the same adapter
            // "message", "" and "creation_time".
            adapter = new RewardPointsFragment.TransactionAdapter(activity, comments, "comment", "name", "time");
            commentRV.setAdapter(adapter);
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addComment();
                }
            });
            loadPost();
            // Both requests start together and run on their own, so either may answer first.
            loadComments();
        }

        /**
         * Each call creates a fresh WebInterface from the shared Retrofit instance.
         */
        private WebInterface api() {
            return AppController.getRetrofitInstance().create(WebInterface.class);
        }

        private void loadPost() {
            if (!Helper.isNetworkConnected(activity)) {
                Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
                return;
            }
            // User id first, then post id.
            api().API_SINGLE_POST_FOR_USER(SharedPreference.getInstance().getLoggedInUser().getId(), postId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() == null || !isAdded()) return;
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        // The post is rendered only when status is true and "data" is an object.
                        // Any other reply shows the server message.
                        if (json.optBoolean("status") && json.optJSONObject("data") != null) {
                            PostResponse post = new Gson().fromJson(json.optJSONObject("data").toString(), PostResponse.class);
                            SingleFeedView feedView = new SingleFeedView(activity);
                            feedView.setPost(activity, post);
                            // Old views are removed first so a repeated load shows a single post,
                            // not several stacked.
                            postContainerLL.removeAllViews();
                            postContainerLL.addView(feedView);
                        } else {
                            RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (isAdded()) Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        private void loadComments() {
            // Offline it returns silently, because loadPost, called just before it, already showed
            // the toast.
            if (!Helper.isNetworkConnected(activity)) return;
            api().API_GET_COMMENT_LIST(postId, "").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() == null || !isAdded()) return;
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        // Cleared before parsing so a reload after sending a comment replaces the
                        // list rather than appending to it.
                        comments.clear();
                        JSONArray data = json.optJSONArray("data");
                        // The status and null checks sit in the loop condition, so a failed status
                        // or a missing array leaves zero comments and shows emptyTV.
                        for (int i = 0; json.optBoolean("status") && data != null && i < data.length(); i++) {
                            JSONObject comment = data.optJSONObject(i);
                            // The commenter's name sits in post_owner_info when the server nests it.
                            if (!comment.has("name") && comment.optJSONObject("post_owner_info") != null) {
                                // This changes the parsed object itself, which is what the adapter
                                // later reads; an existing "name" is never overwritten.
                                comment.put("name", comment.optJSONObject("post_owner_info").optString("name"));
                            }
                            comments.add(comment);
                        }
                        adapter.notifyDataSetChanged();
                        emptyTV.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (isAdded()) Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        private void addComment() {
            String comment = Helper.GetText(commentET);
            // Empty text only flags the field through DataNotValid, and no request is sent.
            if (TextUtils.isEmpty(comment)) {
                Helper.DataNotValid(commentET);
                return;
            }
            if (!Helper.isNetworkConnected(activity)) {
                Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
                return;
            }
            // The button stays disabled until a callback runs, which blocks double sends.
            sendBtn.setEnabled(false);
            // User id, post id and text, then "" and null for the last two arguments.
            api().API_ADD_COMMENT(SharedPreference.getInstance().getLoggedInUser().getId(), postId, comment, "", null).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Once detached, it returns before re-enabling, since the button's view is
                    // gone.
                    if (!isAdded()) return;
                    // Re-enabled before the body check, so even a null-body reply frees the
                    // button.
                    sendBtn.setEnabled(true);
                    if (response.body() == null) return;
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        // On success the box is cleared and the whole comment list is fetched
                        // again, not added to locally.
                        if (json.optBoolean("status")) {
                            commentET.setText("");
                            loadComments();
                        } else {
                            RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    sendBtn.setEnabled(true);
                    // A network failure re-enables the button so the same text can be sent again.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The user's notifications (get_user_activities). Opening the list marks all of them read and
     * clears the badge count.
     */
    public static class NotificationsFragment extends MainFragment {
        RecyclerView notificationRV;
        TextView emptyTV;
        /**
         * Filled by the list callback and read by the adapter, which holds the same list.
         */
        ArrayList<JSONObject> notifications = new ArrayList<>();

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_notifications, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            notificationRV = view.findViewById(R.id.notificationRV);
            emptyTV = view.findViewById(R.id.notificationEmptyTV);
            notificationRV.setLayoutManager(new LinearLayoutManager(activity));
            // The second key is passed as "", unlike CommentsFragment, which passes "name".
            final RewardPointsFragment.TransactionAdapter adapter = new RewardPointsFragment.TransactionAdapter(activity, notifications, "message", "", "creation_time");
            notificationRV.setAdapter(adapter);
            if (!Helper.isNetworkConnected(activity)) {
                Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
                return;
            }
            // Final locals so the list callback can pass the same api and user id on to
            // markAllRead.
            final WebInterface api = AppController.getRetrofitInstance().create(WebInterface.class);
            final String userId = SharedPreference.getInstance().getLoggedInUser().getId();
            api.API_GET_USER_NOTIFICATIONS(userId, "").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() == null || !isAdded()) return;
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        JSONArray data = json.optJSONArray("data");
                        // Added only when status is true and "data" is an array; otherwise the
                        // list stays as it was.
                        for (int i = 0; json.optBoolean("status") && data != null && i < data.length(); i++) {
                            notifications.add(data.optJSONObject(i));
                        }
                        adapter.notifyDataSetChanged();
                        emptyTV.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                        // When status is false, auth_code is checked. When status is true,
                        // markAllRead runs, even for an empty list.
                        if (!json.optBoolean("status")) {
                            RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                        } else {
                            markAllRead(api, userId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (isAdded()) Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Marks every notification read on the server. Only a successful reply resets the stored
         * "notification_count" to 0; any other outcome leaves the count unchanged.
         */
        private void markAllRead(WebInterface api, String userId) {
            api.API_ALL_NOTIFICATION_READ(userId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A non-2xx reply or a null body skips the reset.
                    if (!response.isSuccessful() || response.body() == null) return;
                    try {
                        if (new JSONObject(response.body().toString()).optBoolean("status")) {
                            SharedPreference.getInstance().putInt("notification_count", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Failure is ignored on purpose: the list is already shown, and the badge count
                // just stays as it was.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
        }
    }
}
