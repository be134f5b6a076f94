/*
 * Shows a list of Video objects as rows. Each row gets a title, a description, a like count and a
 * thumbnail, and a tap opens Home_Video_Detail_Activity. The adapter keeps the list reference it
 * is given rather than a copy. The owner, such as the Videos fragment, changes that same list and
 * then calls notifyDataSetChanged. Rows are recycled, so setData sets every view's visibility both
 * ways and attaches a new click listener on each bind.
 */
package com.dravotor.main.app.video.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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

/**
 * List of videos (thumbnail, title, description and likes). Tapping a row opens the video detail
 * screen with the tapped video and the whole list.
 */
public class SeeAllVideosAdpater extends RecyclerView.Adapter<SeeAllVideosAdpater.ViewHolder> {
    /**
     * Used as Glide's lifecycle owner and as the context that starts the detail screen.
     */
    Activity activity;
    /**
     * Shared with the caller and read at bind time, so additions by the owner appear after it
     * notifies. A null list yields zero rows.
     */
    ArrayList<Video> videoArrayList;

    public SeeAllVideosAdpater(Activity activity, ArrayList<Video> videoArrayList) {
        this.activity = activity;
        this.videoArrayList = videoArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ibt_single_item_video_lecture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(videoArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return videoArrayList == null ? 0 : videoArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV, descriptionTV, likesTV;
        ImageView videoImage, bookmarkIV, shareIV;
        LinearLayout llshare;
        View myview;

        public ViewHolder(View itemView) {
            super(itemView);
            llshare = itemView.findViewById(R.id.llshare);
            titleTV = itemView.findViewById(R.id.ibt_single_vd_tv_title);
            descriptionTV = itemView.findViewById(R.id.ibt_single_vd_tv_day);
            videoImage = itemView.findViewById(R.id.ibt_single_vd_iv);
            likesTV = itemView.findViewById(R.id.ibt_single_vd_tv_likes);
            bookmarkIV = itemView.findViewById(R.id.ibt_single_vd_iv_bookmark);
            shareIV = itemView.findViewById(R.id.ibt_single_vd_iv_share);
            myview = itemView;
        }

        void setData(final Video video) {
            // The share row is hidden on every bind, whatever the video holds.
            llshare.setVisibility(View.GONE);
            // Prefers video_title and falls back to title only when video_title is null or empty.
            // The description below follows the same rule with video_desc and description.
            titleTV.setText(!TextUtils.isEmpty(video.getVideo_title()) ? video.getVideo_title() : video.getTitle());
            String desc = !TextUtils.isEmpty(video.getVideo_desc()) ? video.getVideo_desc() : video.getDescription();
            // Both branches set visibility, because a recycled holder may still carry the previous
            // row's hidden or shown state.
            if (TextUtils.isEmpty(desc)) {
                descriptionTV.setVisibility(View.GONE);
            } else {
                descriptionTV.setVisibility(View.VISIBLE);
                descriptionTV.setText(desc);
            }
            if (TextUtils.isEmpty(video.getLikes())) {
                likesTV.setVisibility(View.GONE);
            } else {
                likesTV.setVisibility(View.VISIBLE);
                // Compares strings, so "0" gives "0 Like", "1" gives "1 Like" and "12" gives "12
                // Likes". Any other text such as "01" also takes the plural.
                likesTV.setText(video.getLikes() + (video.getLikes().equals("1") || video.getLikes().equals("0") ? " Like" : " Likes"));
            }
            // The placeholder shows while loading and again if the load fails.
            // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk.
            Glide.with(activity)
                    .load(video.getThumbnail_url())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.landscape_placeholder)
                            .error(R.drawable.landscape_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(videoImage);
            // Set again on each bind and capturing this bind's video, so a recycled row opens the
            // video it now shows.
            myview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Home_Video_Detail_Activity.class);
                    // The detail screen receives the whole list plus the tapped video under
                    // "data", marked with type "video".
                    intent.putExtra("video_list", videoArrayList);
                    intent.putExtra("data", video);
                    intent.putExtra("type", "video");
                    activity.startActivity(intent);
                }
            });
        }
    }
}
