/*
 * Shows suggested videos in a RecyclerView, using the single video lecture row with only its
 * thumbnail and title filled. Each bound holder loads its thumbnail through Glide. On a tap it
 * opens the home video detail screen with the whole list and the tapped video.
 */
package com.dravotor.main.app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.R;
import com.dravotor.main.app.home.activity.Home_Video_Detail_Activity;

import java.util.ArrayList;

public class HomeSuggestedVideoAdapter extends RecyclerView.Adapter<HomeSuggestedVideoAdapter.ViewHolder> {
    Activity activity;
    ArrayList<Video> videoArrayList;
    Context context;
    int pos;

    /**
     * The stored context, not the parent's, is used for Glide loads and for starting the detail
     * activity. The list reference is kept rather than copied, so later changes to it show once
     * the adapter is notified.
     */
    public HomeSuggestedVideoAdapter(Activity activity, ArrayList<Video> videoArrayList, Context context) {
        this.activity = activity;
        this.videoArrayList = videoArrayList;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ibt_single_item_video_lecture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setSuggestedVideoData(videoArrayList.get(position), position);

    }

    @Override
    public int getItemCount() {
        return videoArrayList.size();
    }

    /**
     * This holder reuses the lecture row layout; its like, bookmark and share views are looked up
     * but not filled here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        TextView descriptionTV;
        ImageView videoImage;
        View myview;
        TextView ibt_single_vd_tv_likes;
        ImageView ibt_single_vd_iv_bookmark, ibt_single_vd_iv_share;
        private LinearLayout llshare;
        private int pos;
        Video data;

        public ViewHolder(View itemView) {
            super(itemView);
            llshare = itemView.findViewById(R.id.llshare);
            titleTV = itemView.findViewById(R.id.ibt_single_vd_tv_title);
            descriptionTV = itemView.findViewById(R.id.ibt_single_vd_tv_day);
            videoImage = itemView.findViewById(R.id.ibt_single_vd_iv);
            ibt_single_vd_tv_likes = itemView.findViewById(R.id.ibt_single_vd_tv_likes);
            ibt_single_vd_iv_bookmark = itemView.findViewById(R.id.ibt_single_vd_iv_bookmark);
            ibt_single_vd_iv_share = itemView.findViewById(R.id.ibt_single_vd_iv_share);
            myview = itemView;
        }

        public void setSuggestedVideoData(final Video course, int position) {
            // The share section is hidden on every bind. data and pos record what the holder
            // currently shows.
            llshare.setVisibility(View.GONE);
            data = course;
            pos = position;
            titleTV.setText(course.getVideo_title());
            // The placeholder covers both loading and errors, and DiskCacheStrategy.ALL caches the
            // original and the resized image.
            Glide.with(context)
                    .load(course.getThumbnail_url())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.landscape_placeholder)
                            .error(R.drawable.landscape_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(videoImage);
            // The listener is replaced on each bind, so a recycled row opens the video it now
            // shows rather than an earlier one.
            myview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Home_Video_Detail_Activity.class);
                    // The whole list is passed, so the detail screen receives every suggested
                    // video along with the one tapped.
                    intent.putExtra("video_list", videoArrayList);
                    intent.putExtra("data", course);
                    intent.putExtra("type", "video");
                    context.startActivity(intent);
                }
            });
        }
    }

}
