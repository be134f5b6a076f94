/*
 * Binds a list of FollowResponse entries to rows that show the viewable user's picture, name, and
 * follower and following counts. Each bound row opens that user's profile through
 * Helper.GoToProfileActivity with false as its last argument. Entries without a viewable user are
 * blanked and cannot be tapped.
 */
package com.dravotor.main.app.Feeds.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.FollowResponse;
import com.dravotor.main.app.Utils.Helper;

import java.util.ArrayList;

/**
 * Followers or following of a user: one row per entry with the picture and name of its
 * viewable_user. A tap opens that user's profile.
 */
public class PeopleFollowRVAdapter extends RecyclerView.Adapter<PeopleFollowRVAdapter.PeopleHolder> {

    ArrayList<FollowResponse> followArrayList;
    Activity activity;

    public PeopleFollowRVAdapter(ArrayList<FollowResponse> followArrayList, Activity activity) {
        this.followArrayList = followArrayList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PeopleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PeopleHolder(LayoutInflater.from(activity).inflate(R.layout.single_people_follow_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PeopleHolder holder, int position) {
        final User user = followArrayList.get(position).getViewable_user();
        // Every view and the listener are reset because holders are recycled; otherwise a null
        // entry would show the previous row's user and open that user's profile.
        if (user == null) {
            holder.nameTV.setText("");
            holder.detailTV.setText("");
            holder.imageIV.setImageResource(R.mipmap.default_pic);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.nameTV.setText(user.getName());
        // Empty or missing counts show as 0; for example, followers "" and following "12" fill the
        // string with 0 and 12.
        holder.detailTV.setText(activity.getString(R.string.followers_following_count,
                TextUtils.isEmpty(user.getFollowers_count()) ? "0" : user.getFollowers_count(),
                TextUtils.isEmpty(user.getFollowing_count()) ? "0" : user.getFollowing_count()));
        // The default picture is set explicitly when the URL is empty, so a recycled row does not
        // keep the last user's image.
        if (!TextUtils.isEmpty(user.getProfile_picture())) {
            Ion.with(activity).load(user.getProfile_picture()).intoImageView(holder.imageIV);
        } else {
            holder.imageIV.setImageResource(R.mipmap.default_pic);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.GoToProfileActivity(activity, user.getId(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        return followArrayList == null ? 0 : followArrayList.size();
    }

    static class PeopleHolder extends RecyclerView.ViewHolder {
        ImageView imageIV;
        TextView nameTV, detailTV;

        PeopleHolder(@NonNull View itemView) {
            super(itemView);
            imageIV = itemView.findViewById(R.id.peopleIV);
            nameTV = itemView.findViewById(R.id.peopleNameTV);
            detailTV = itemView.findViewById(R.id.peopleDetailTV);
        }
    }
}
