/*
 * Loads a server list into a RecyclerView through hook methods that a subclass can override.
 * adapter() supplies the adapter and request() the call. rows() and add() give the backing list
 * and add one JSON element to it, and emptyText() gives the empty message. onViewCreated sets the
 * adapter and calls loadReviews, whose callback rebuilds rows() from the response's data array,
 * notifies the adapter and shows emptyTV when nothing was added. Here the rows are raw review
 * JSONObjects.
 */
package com.dravotor.main.app.Courses.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reviews of a course (name of the reviewer, rating, text), from the course review list.
 */
public class CourseReviews extends MainFragment {

    RecyclerView recyclerView;
    TextView emptyTV;
    ProgressBar progressBar;
    /**
     * Read from the course_id argument in onCreate and sent with every request, including
     * Curriculum's.
     */
    String courseId;
    /**
     * Reviews kept as the JSONObjects from the data array; name, text and rating are read from
     * them only at bind time.
     */
    final ArrayList<JSONObject> reviews = new ArrayList<>();

    public static CourseReviews newInstance(String courseId) {
        CourseReviews fragment = new CourseReviews();
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) courseId = getArguments().getString("course_id");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_common, container, false);
        recyclerView = view.findViewById(R.id.commonListRV);
        emptyTV = view.findViewById(R.id.commonEmptyTV);
        progressBar = view.findViewById(R.id.commonListPB);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // adapter() runs after onCreate, so a subclass has already read its own arguments when its
        // adapter is built.
        recyclerView.setAdapter(adapter());
        loadReviews();
    }

    private void loadReviews() {
        // Offline, no request is sent and the current rows stay; only a toast reports it.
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
                        // Cleared only once a response arrives, so a reload replaces the old rows
                        // instead of appending, and a failed call keeps them.
                        rows().clear();
                        try {
                            if (response.body() != null) {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // Any status other than exactly "true" passes auth_code to
                                // RetrofitResponse.GetApiData and leaves the list empty.
                                if (jsonObject.optString("status").equals("true")) {
                                    JSONArray data = jsonObject.optJSONArray("data");
                                    for (int i = 0; data != null && i < data.length(); i++) {
                                        add(data, i);
                                    }
                                } else {
                                    RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error part way through keeps the elements added before it
                            // and shows the exception text.
                            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                        // Also runs after errors, so the empty text reflects whatever rows() holds
                        // at this point.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        emptyTV.setVisibility(rows().isEmpty() ? View.VISIBLE : View.GONE);
                        emptyTV.setText(emptyText());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The list's adapter, request, rows and empty text: Curriculum lists a course's sections the same way. */
    RecyclerView.Adapter<?> adapter() {
        return new ReviewAdapter();
    }

    Call<JsonObject> request(WebInterface api, String userId) {
        return api.API_GET_COURSE_REVIEW_LIST(userId, courseId, "");
    }

    ArrayList<?> rows() {
        return reviews;
    }

    /**
     * Throws when element i is not a JSON object, which ends the loop in the callback.
     */
    void add(JSONArray data, int i) throws Exception {
        reviews.add(data.getJSONObject(i));
    }

    int emptyText() {
        return R.string.no_reviews;
    }

    /** Called by the host's "Try again" button. */
    public void retryApis(String apiType) {
        // Skipped until onCreateView has run, because loadReviews writes to the progress bar and
        // the list.
        if (recyclerView != null) loadReviews();
    }

    class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {
        @NonNull
        @Override
        public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReviewHolder(LayoutInflater.from(activity).inflate(R.layout.single_item_review, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
            JSONObject review = reviews.get(position);
            holder.reviewNameTV.setText(review.optString("name"));
            holder.reviewTextTV.setText(review.optString("text"));
            try {
                // rating comes as a string; a missing key gives 0, and a value that is not a
                // number also falls back to 0.
                holder.reviewRB.setRating(Float.parseFloat(review.optString("rating", "0")));
            } catch (NumberFormatException e) {
                holder.reviewRB.setRating(0);
            }
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        class ReviewHolder extends RecyclerView.ViewHolder {
            TextView reviewNameTV, reviewTextTV;
            RatingBar reviewRB;

            ReviewHolder(@NonNull View itemView) {
                super(itemView);
                reviewNameTV = itemView.findViewById(R.id.reviewNameTV);
                reviewTextTV = itemView.findViewById(R.id.reviewTextTV);
                reviewRB = itemView.findViewById(R.id.reviewRB);
            }
        }
    }
}
