/*
 * Builds each row in code as a full-width SingleFeedView and hands it the activity and the post at
 * that position. The view type is ignored, so every row is the same kind and all drawing happens
 * in SingleFeedView.setPost.
 */
package com.dravotor.main.app.DailyDose.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.CustomViews.SingleFeedView;
import com.dravotor.main.app.Response.PostResponse;

import java.util.ArrayList;

/**
 * Daily dose posts (current affairs, review of the day, videos, quizzes), each drawn as a
 * SingleFeedView.
 */
public class CurrentAffairAdapter extends RecyclerView.Adapter<CurrentAffairAdapter.Holder> {

    Activity activity;
    ArrayList<PostResponse> postArrayList;
    String fragType;

    public CurrentAffairAdapter(Activity activity, ArrayList<PostResponse> postArrayList, String fragType) {
        this.activity = activity;
        this.postArrayList = postArrayList;
        this.fragType = fragType;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SingleFeedView view = new SingleFeedView(activity);
        // RecyclerView.LayoutParams are set by hand because the view is created in code, not
        // inflated into the parent: full width, with height from its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((SingleFeedView) holder.itemView).setPost(activity, postArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return postArrayList == null ? 0 : postArrayList.size();
    }

    /**
     * Holds no view references, because binding casts itemView back to SingleFeedView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
