/*
 * Lists YouTube videos in a RecyclerView, each with a title and a thumbnail that Ion fetches from
 * YouTube's image host. Tapping a row opens the video detail screen with the item's id. Each
 * holder also implements NetworkCall's callback interface. getAPIB builds a multipart request for
 * the bound video and the logged-in user. The success and error callbacks set the bookmark icon
 * and report the new state, "1" or "0", with the row position to the RecyclerViewClickListener
 * given at construction.
 */
package com.dravotor.main.app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.NetworkCall;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.model.YoutubeVedio;
import com.dravotor.main.app.video.Activity.Video_Detail_IBT;
import com.dravotor.main.app.video.Interface.RecyclerViewClickListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeYoutubeVideoAdapter extends RecyclerView.Adapter<HomeYoutubeVideoAdapter.ViewHolder> {
    Activity activity;
    ArrayList<YoutubeVedio> videoArrayList;
    Context context;
    int pos;
    private RecyclerViewClickListener itemListener;

    /**
     * itemListener receives the bookmark state changes from every holder, so it must be non-null
     * for any bookmark response to be handled.
     */
    public HomeYoutubeVideoAdapter(Activity activity, ArrayList<YoutubeVedio> videoArrayList, Context context, RecyclerViewClickListener itemListener) {
        this.activity = activity;
        this.videoArrayList = videoArrayList;
        this.context = context;
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ibt_single_item_video_lecture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception during binding is caught and ignored, and the row keeps whatever the
        // holder showed before.
        try {
            holder.setSuggestedVideoData(videoArrayList.get(position), position);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return videoArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements NetworkCall.MyNetworkCallBack {
        TextView titleTV;
        TextView descriptionTV;
        ImageView videoImage;
        View myview;
        TextView ibt_single_vd_tv_likes;
        ImageView ibt_single_vd_iv_bookmark, ibt_single_vd_iv_share;
        private LinearLayout llshare;
        private int pos;
        /**
         * The item last bound to this holder. getAPIB reads its id, and the image callback
         * compares against it.
         */
        YoutubeVedio data;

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

        public void setSuggestedVideoData(final YoutubeVedio course, int position) {
            llshare.setVisibility(View.GONE);
            data = course;
            pos = position;
            titleTV.setText(course.getTitle());
            // The placeholder is set first, so a recycled row does not keep the previous video's
            // thumbnail while the new one loads.
            videoImage.setImageResource(R.drawable.landscape_placeholder);
            Ion.with(context)
                    .load("http://img.youtube.com/vi/" + Helper.extractYTId(course.getYoutubeUrl()) + "/0.jpg")
                    .asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    // Identity check: if the holder was rebound to another video before the
                    // download finished, the late result is dropped.
                    if (data != course) {
                        return;
                    }
                    if (result != null) {
                        videoImage.setImageBitmap(result);
                    } else {
                        videoImage.setImageResource(R.drawable.landscape_placeholder);
                    }
                }
            });
            myview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Video_Detail_IBT.class);
                    intent.putExtra("url", course.getId());
                    intent.putExtra("type", "video");
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Builds a multipart request with a 15000 ms (15 s) timeout that sends the logged-in
         * user's id and the bound video's id. A bind must have set data before this runs, or
         * data.getId() throws.
         */
        @Override
        public Builders.Any.B getAPIB(String url) {
            return (Builders.Any.B) Ion.with(context)
                    .load(url)
                    .setTimeout(15000)
                    .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                    .setMultipartParameter("video_id", data.getId());
        }

        @Override
        public void SuccessCallBack(JSONObject result, String url) throws JSONException {
            // Only a true status counts as success. The add_favourite URL means the video is now
            // bookmarked, reported as "1". Any other URL is treated as a removal, so the empty
            // icon is shown and "0" is reported. A false status is passed to the error handler
            // with the JSON text.
            if (result.optBoolean("status")) {
                if (url.equals("https://admin.backend.example/data_model/video/Video_channel/add_favourite_video")) {
                    ibt_single_vd_iv_bookmark.setImageResource(R.mipmap.bookmark_color);
                    itemListener.recyclerViewListClicked(pos, "1");
                } else {
                    ibt_single_vd_iv_bookmark.setImageResource(R.drawable.ibt_bookmark);
                    itemListener.recyclerViewListClicked(pos, "0");
                }
            } else {
                ErrorCallBack(result.toString(), url);
            }
        }

        @Override
        public void ErrorCallBack(String e, String url) {
            // On failure the icon goes back to its state before the request. A failed add shows
            // the video as not bookmarked ("0"), and a failed request at any other URL shows it as
            // bookmarked ("1"). The position reported is the holder's last bound pos.
            if (url.equals("https://admin.backend.example/data_model/video/Video_channel/add_favourite_video")) {
                ibt_single_vd_iv_bookmark.setImageResource(R.drawable.ibt_bookmark);
                itemListener.recyclerViewListClicked(pos, "0");
            } else {
                ibt_single_vd_iv_bookmark.setImageResource(R.mipmap.bookmark_color);
                itemListener.recyclerViewListClicked(pos, "1");
            }
        }
    }

}
