/*
 * Binds one of three home-screen lists into a RecyclerView, chosen by the type passed to the
 * constructor: 1 for courses, 2 for suggested videos and 3 for YouTube videos. Each constructor
 * fills only its own list, so the other two stay null. onBindViewHolder and getItemCount read only
 * the list that matches type. Type 2 inflates its own row layout, while types 1 and 3 share
 * home_rv1_layout. The view holder fills a row and wires click listeners that start the course or
 * video detail screens; course clicks pass the course id through SharedPreference, not through the
 * intent.
 */
package com.dravotor.main.app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.activity.Home_Video_Detail_Activity;
import com.dravotor.main.app.home.model.YoutubeVedio;
import com.dravotor.main.app.video.Activity.Video_Detail_IBT;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeRVAdapter1 extends RecyclerView.Adapter<HomeRVAdapter1.MyViewHodler> {
    Context context;
    ArrayList<Video> suggestedVideosList;
    List<YoutubeVedio> latestYoutubeVideoList;
    List<Courselist> suggestedCoursesList;
    /**
     * Selects the list, the layout and the bind method. Any value other than 1, 2 or 3 gives an
     * empty list, because getItemCount returns 0 for it.
     */
    int type = 0;

    /**
     * Course constructor. The type given must be 1, since the two video lists stay null and types
     * 2 and 3 would read them.
     */
    public HomeRVAdapter1(Context context, int type, ArrayList<Courselist> suggestedCoursesList) {
        this.context = context;
        this.suggestedCoursesList = suggestedCoursesList;
        this.type = type;
    }

    /**
     * The int-first argument order tells this overload apart from the others. The list is cast to
     * ArrayList, so a caller must pass an ArrayList or a ClassCastException is thrown. The
     * ArrayList field type lets the click handler put the whole list into an Intent extra.
     */
    public HomeRVAdapter1(int type, Context context, List<Video> suggestedVideosList) {
        this.context = context;
        this.suggestedVideosList = (ArrayList<Video>) suggestedVideosList;
        this.type = type;
    }

    public HomeRVAdapter1(Context context, List<YoutubeVedio> latestYoutubeVideoList, int type) {
        this.context = context;
        this.latestYoutubeVideoList = latestYoutubeVideoList;
        this.type = type;
    }

    @NonNull
    @Override
    public MyViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 2 uses the recommended-videos row. Courses and YouTube videos share one
        // layout, and setData hides the sections it does not use.
        View view;
        if (type == 2)
            view = LayoutInflater.from(context).inflate(R.layout.home_rv1_recommanded_videos, parent, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.home_rv1_layout, parent, false);
        return new MyViewHodler(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHodler holder, int position) {
        // Other types leave the row unbound, but getItemCount returns 0 for them, so this method
        // is not reached.
        if (type == 1)
            holder.setPopularCourseData(suggestedCoursesList.get(position));
        else if (type == 2)
            holder.setSuggestedVideoData(suggestedVideosList.get(position));
        else if (type == 3)
            holder.setData(latestYoutubeVideoList.get(position));
    }

    @Override
    public int getItemCount() {
        if (type == 1)
            return suggestedCoursesList.size();
        else if (type == 2)
            return suggestedVideosList.size();
        else if (type == 3)
            return latestYoutubeVideoList.size();
        else
            return 0;
    }

    /**
     * Views are looked up once per holder. findViewById returns null for ids that are not in the
     * inflated layout, so the set method called must match the layout chosen by type.
     */
    public class MyViewHodler extends RecyclerView.ViewHolder {
        TextView descriptionTV, titleTV, description_TV, price, mrpCutTV, validityTextTV;
        ImageView videoImage, playIcon;
        RelativeLayout videoplayerRL, tileRL, rl_price;
        Button viewBtn;
        LinearLayout ll_course_description, llValidity;
        View view;
        GifImageView liveImageView;

        public MyViewHodler(@NonNull View itemView) {
            super(itemView);
            rl_price = itemView.findViewById(R.id.rl_price);
            ll_course_description = itemView.findViewById(R.id.ll_course_description);
            view = itemView.findViewById(R.id.view);
            llValidity = itemView.findViewById(R.id.ll_validity);
            liveImageView = itemView.findViewById(R.id.liveIV);
            playIcon = itemView.findViewById(R.id.playIconIV);
            videoImage = itemView.findViewById(R.id.videoImage);
            titleTV = itemView.findViewById(R.id.titleTV);
            descriptionTV = itemView.findViewById(R.id.descriptionTV);
            description_TV = itemView.findViewById(R.id.description_TV);
            validityTextTV = itemView.findViewById(R.id.validityTextTV);
            mrpCutTV = itemView.findViewById(R.id.mrpCutTV);
            price = itemView.findViewById(R.id.priceTV);
            tileRL = itemView.findViewById(R.id.ibt_test_tile_RL);
            viewBtn = itemView.findViewById(R.id.viewBtn);
            videoplayerRL = itemView.findViewById(R.id.videoplayerRL);

        }

        /**
         * Glide shows the landscape placeholder while loading and on error, and
         * DiskCacheStrategy.ALL caches both the original and the resized image. Tapping the tile
         * opens the video detail screen with the whole suggested list and the tapped item.
         */
        public void setSuggestedVideoData(final Video course) {
            playIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(course.getThumbnail_url())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.landscape_placeholder)
                            .error(R.drawable.landscape_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(videoImage);
            titleTV.setText(course.getVideo_title());
            tileRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Home_Video_Detail_Activity.class);
                    intent.putExtra("video_list", suggestedVideosList);
                    intent.putExtra("data", course);
                    intent.putExtra("type", "video");
                    context.startActivity(intent);
                }
            });
        }

        public void setPopularCourseData(final Courselist course) {
            // course_attribute is split on commas into arrow-prefixed lines. "Notes,Tests,Videos"
            // gives three lines and "Notes,Tests" gives two. Any other count, including four or
            // more pieces, shows only the first piece. String.split drops trailing empty strings,
            // so "Notes,Tests," counts as two.
            if (course.getCourse_attribute().split(",").length == 3) {
                descriptionTV.setText(String.format("%s\n%s\n%s", context.getResources().getString(R.string.arrow_symbol) + " " + course.getCourse_attribute().split(",")[0], context.getResources().getString(R.string.arrow_symbol) + " " + course.getCourse_attribute().split(",")[1], context.getResources().getString(R.string.arrow_symbol) + " " + course.getCourse_attribute().split(",")[2]));
            } else if (course.getCourse_attribute().split(",").length == 2) {
                descriptionTV.setText(String.format("%s\n%s", context.getResources().getString(R.string.arrow_symbol) + " " + course.getCourse_attribute().split(",")[0], context.getResources().getString(R.string.arrow_symbol) + " " + course.getCourse_attribute().split(",")[1]));
            } else
                descriptionTV.setText(String.format("%s", context.getResources().getString(R.string.arrow_symbol) + " " + course.getCourse_attribute().split(",")[0]));
            // The tag records which course this holder is bound to. The asynchronous Ion callback
            // uses it to tell whether the holder was recycled for another course before the image
            // arrived.
            videoImage.setTag(course);
            Ion.with(context)
                    .load(course.getDesc_header_image())
                    .asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    // Identity check: if the holder has since been rebound, this result belongs to
                    // an older row and is dropped instead of replacing the new image.
                    if (videoImage.getTag() != course)
                        return;
                    // A null bitmap means the load failed, so the placeholder is shown instead.
                    if (result != null) {
                        videoImage.setImageBitmap(result);
                    } else {
                        videoImage.setImageResource(R.drawable.landscape_placeholder);
                    }
                }
            });
            titleTV.setText(course.getTitle());
            // The view button also sets free_course to false, while the tile click below stores
            // only the id and leaves free_course as last set. CourseActivity gets the course
            // through the shared "id" entry, not through the intent.
            viewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseActivity.class);
                    intent.putExtra("frag_type", "single_study");
                    SharedPreference.getInstance().putBoolean("free_course", false);
                    SharedPreference.getInstance().putString("id", course.getId());
                    context.startActivity(intent);
                }
            });
            tileRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseActivity.class);
                    intent.putExtra("frag_type", "single_study");
                    SharedPreference.getInstance().putString("id", course.getId());
                    context.startActivity(intent);
                }
            });
            // There are three price cases. A selling price of "0" shows the free label. A selling
            // price equal to the MRP, compared ignoring case, shows the MRP with no strikethrough.
            // Otherwise the selling price is shown with the MRP struck out. In every case the
            // validity line is hidden when validity is "0".
            if (course.getCourse_sp().equals("0")) {
                price.setText(context.getResources().getString(R.string.free));
                validityTextTV.setText(String.format("%s %s",
                        context.getResources().getString(R.string.validity), course.getValidity()));
                if (course.getValidity().equals("0"))
                    validityTextTV.setVisibility(View.GONE);
                else
                    validityTextTV.setVisibility(View.VISIBLE);
                mrpCutTV.setVisibility(View.GONE);
            } else if (course.getCourse_sp().equalsIgnoreCase(course.getMrp())) {
                mrpCutTV.setVisibility(View.GONE);
                validityTextTV.setText(String.format("%s %s",
                        context.getResources().getString(R.string.validity), course.getValidity()));
                if (course.getValidity().equals("0"))
                    validityTextTV.setVisibility(View.GONE);
                else
                    validityTextTV.setVisibility(View.VISIBLE);
                price.setText(context.getResources().getString(R.string.rs) + " " + course.getMrp() + "/-");
            } else {
                price.setText(context.getResources().getString(R.string.rs) + " " + course.getCourse_sp() + "/-");
                // BufferType.SPANNABLE makes getText return a Spannable, so the strikethrough can
                // be added in place.
                mrpCutTV.setText(String.format("%s %s %s", context.getResources().getString(R.string.rs), course.getMrp(), "/-"), TextView.BufferType.SPANNABLE);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                Spannable spannable = (Spannable) mrpCutTV.getText();
                mrpCutTV.setVisibility(View.VISIBLE);
                // The span starts at index 2, just after the rs string and a space, which holds
                // only if the rs string is one character long. With MRP "999" the span covers
                // indices 2 to 5, the digits, and leaves the trailing " /-" unstruck.
                spannable.setSpan(strikethroughSpan, 2, 2 + course.getMrp().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                validityTextTV.setText(String.format("%s %s",
                        context.getResources().getString(R.string.validity), course.getValidity()));
                if (course.getValidity().equals("0"))
                    validityTextTV.setVisibility(View.GONE);
                else
                    validityTextTV.setVisibility(View.VISIBLE);
            }
        }

        /**
         * YouTube rows hide the divider, validity, description and price sections of the shared
         * course layout, so only the thumbnail and title remain.
         */
        public void setData(final YoutubeVedio course) {
            view.setVisibility(View.GONE);
            llValidity.setVisibility(View.GONE);
            ll_course_description.setVisibility(View.GONE);
            rl_price.setVisibility(View.GONE);
            // The thumbnail URL is built on YouTube's image host from the video id that
            // Helper.extractYTId takes out of the YouTube link.
            Ion.with(context)
                    .load("http://img.youtube.com/vi/" + Helper.extractYTId(course.getYoutubeUrl()) + "/0.jpg")
                    .asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    if (result != null) {
                        videoImage.setImageBitmap(result);
                    } else {
                        videoImage.setImageResource(R.drawable.landscape_placeholder);
                    }
                }
            });
            titleTV.setText(course.getTitle());
            tileRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video_Detail_IBT receives the item's id under the "url" key, not its YouTube
                    // link.
                    Intent intent = new Intent(context, Video_Detail_IBT.class);
                    intent.putExtra("url", course.getId());
                    intent.putExtra("type", "video");
                    context.startActivity(intent);
                }
            });
        }

    }
}
