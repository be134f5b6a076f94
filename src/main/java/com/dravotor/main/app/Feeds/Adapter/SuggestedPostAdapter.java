/*
 * Renders each suggested PostResponse as a SingleFeedView built in code, so there is one view type
 * and no inflated layout; a null list gives zero rows.
 */
package com.dravotor.main.app.Feeds.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.CustomViews.SingleFeedView;
import com.dravotor.main.app.Response.PostResponse;

import java.util.ArrayList;

/**
 * Suggested posts, each drawn as a SingleFeedView.
 */
public class SuggestedPostAdapter extends RecyclerView.Adapter<SuggestedPostAdapter.SuggestedHolder> {

    Activity activity;
    ArrayList<PostResponse> postArrayList;

    public SuggestedPostAdapter(Activity activity, ArrayList<PostResponse> postArrayList) {
        this.activity = activity;
        this.postArrayList = postArrayList;
    }

    @NonNull
    @Override
    public SuggestedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view built in code has no layout params from a parent, so it is given full width and
        // wrap-content height for the RecyclerView.
        SingleFeedView view = new SingleFeedView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SuggestedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestedHolder holder, int position) {
        ((SingleFeedView) holder.itemView).setPost(activity, postArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before the posts arrive.
        return postArrayList == null ? 0 : postArrayList.size();
    }

    static class SuggestedHolder extends RecyclerView.ViewHolder {
        SuggestedHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
