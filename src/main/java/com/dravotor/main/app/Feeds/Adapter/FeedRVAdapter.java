/*
 * Feeds one list of PostResponse rows into a RecyclerView with five view types chosen from each
 * row's post_type. getItemViewType maps the type string, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder dispatches on the holder's class to its bind method. Real posts
 * render through SingleFeedView, while the other rows draw from the owner info, the stored
 * master-hit banners or fixed strings. Two activities are kept: activity inflates views and loads
 * images, and hostActivity is checked for the bottom-navigation tabs that suggestion cards switch
 * to.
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
import androidx.viewpager.widget.ViewPager;

import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.CustomViews.SingleFeedView;
import com.dravotor.main.app.Model.Banner;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Study.Adapter.BannerVPAdapter1;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

/**
 * The discussion feed. Real posts are drawn by SingleFeedView; the rows the feed screen inserts
 * itself (id "00") are drawn by post_type: the "let's talk" row that starts a new post, the live
 * stream, the banner slider from the master hit and the suggestion cards that lead to the videos
 * and courses tabs.
 */
public class FeedRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType and onCreateViewHolder must agree on; TYPE_POST is also
     * the fallback for unknown or null types.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_LETS_TALK = 1;
    private static final int TYPE_LIVESTREAM = 2;
    private static final int TYPE_BANNER = 3;
    private static final int TYPE_CARD = 4;

    Activity activity;
    /**
     * Used only by CardHolder to reach the bottom tabs; if it is not a BaseABNavActivity, card
     * taps do nothing.
     */
    Activity hostActivity;
    /**
     * The caller's list is held by reference, so edits to it appear here after the adapter is
     * notified.
     */
    ArrayList<PostResponse> feedArrayList;
    /** The adapter position bound last; the feed screen keeps it to restore the scroll. */
    public int position;

    public FeedRVAdapter(Activity activity, ArrayList<PostResponse> feedArrayList, Activity hostActivity) {
        this.activity = activity;
        this.feedArrayList = feedArrayList;
        this.hostActivity = hostActivity;
    }

    @Override
    public int getItemViewType(int position) {
        // A null post_type is an ordinary post; for example "user_post_type_people" and
        // "user_post_type_suggested_courses" both map to TYPE_CARD, and any unlisted string falls
        // to TYPE_POST.
        String type = feedArrayList.get(position).getPost_type();
        if (type == null) return TYPE_POST;
        switch (type) {
            case "user_post_type_lets_talk":
                return TYPE_LETS_TALK;
            case "user_post_type_livestream":
                return TYPE_LIVESTREAM;
            case "user_post_type_banner":
                return TYPE_BANNER;
            case "user_post_type_expert_people":
            case "user_post_type_people":
            case "user_post_type_suggested_videos":
            case "user_post_type_suggested_courses":
                return TYPE_CARD;
            default:
                return TYPE_POST;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_LETS_TALK:
                return new LetsTalkHolder(inflater.inflate(R.layout.feed_lets_talk_item, parent, false));
            case TYPE_LIVESTREAM:
                return new LiveStreamHolder(inflater.inflate(R.layout.feed_livestream_item, parent, false));
            case TYPE_BANNER:
                return new BannerHolder(inflater.inflate(R.layout.feed_banner_item, parent, false));
            case TYPE_CARD:
                return new CardHolder(inflater.inflate(R.layout.feed_card_item, parent, false));
            default:
                // Post rows are built in code rather than inflated, so they need explicit
                // RecyclerView layout params: full width, with height wrapping the post.
                SingleFeedView view = new SingleFeedView(activity);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PostHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.position = position;
        PostResponse post = feedArrayList.get(position);
        // The holder's class always matches the view type chosen in onCreateViewHolder;
        // BannerHolder ignores the row and reads its banners from the stored master hit.
        if (holder instanceof PostHolder) {
            ((SingleFeedView) holder.itemView).setPost(activity, post);
        } else if (holder instanceof LetsTalkHolder) {
            ((LetsTalkHolder) holder).bind(post);
        } else if (holder instanceof LiveStreamHolder) {
            ((LiveStreamHolder) holder).bind(post);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind();
        } else if (holder instanceof CardHolder) {
            ((CardHolder) holder).bind(post);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty feed instead of throwing.
        return feedArrayList == null ? 0 : feedArrayList.size();
    }

    static class PostHolder extends RecyclerView.ViewHolder {
        PostHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class LetsTalkHolder extends RecyclerView.ViewHolder {
        ImageView userIV;
        TextView letsTalkTV;

        LetsTalkHolder(@NonNull View itemView) {
            super(itemView);
            userIV = itemView.findViewById(R.id.letsTalkUserIV);
            letsTalkTV = itemView.findViewById(R.id.letsTalkTV);
        }

        void bind(PostResponse post) {
            // Without an owner or picture, the default image is set explicitly so that a recycled
            // holder does not keep the previous row's picture.
            if (post.getPost_owner_info() != null && !TextUtils.isEmpty(post.getPost_owner_info().getProfile_picture())) {
                Ion.with(activity).load(post.getPost_owner_info().getProfile_picture()).intoImageView(userIV);
            } else {
                userIV.setImageResource(R.mipmap.default_pic);
            }
            String name = post.getPost_owner_info() != null ? post.getPost_owner_info().getName() : "";
            // A missing owner or name passes an empty string into the hint, so the text never
            // shows the word null.
            letsTalkTV.setText(activity.getString(R.string.lets_talk_hint, name == null ? "" : name));
            // Opens the post screen for a query, like the query entry of the post sheet.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.GoToPostActivity(activity, null, "post_frag", 4);
                }
            });
        }
    }

    class LiveStreamHolder extends RecyclerView.ViewHolder {
        ImageView streamerIV;
        TextView streamerNameTV;

        LiveStreamHolder(@NonNull View itemView) {
            super(itemView);
            streamerIV = itemView.findViewById(R.id.liveStreamerIV);
            streamerNameTV = itemView.findViewById(R.id.liveStreamerNameTV);
        }

        void bind(final PostResponse post) {
            // Both views are set in every branch, so a recycled holder never keeps the previous
            // streamer's name or picture.
            if (post.getPost_owner_info() != null) {
                streamerNameTV.setText(activity.getString(R.string.is_live_now, post.getPost_owner_info().getName()));
                if (!TextUtils.isEmpty(post.getPost_owner_info().getProfile_picture())) {
                    Ion.with(activity).load(post.getPost_owner_info().getProfile_picture()).intoImageView(streamerIV);
                } else {
                    streamerIV.setImageResource(R.mipmap.default_pic);
                }
            } else {
                streamerNameTV.setText("");
                streamerIV.setImageResource(R.mipmap.default_pic);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row that has no HLS link does nothing.
                    if (!TextUtils.isEmpty(post.getHlslink())) {
                        Helper.GoToVideoActivity(activity, post.getHlslink(), "stream");
                    }
                }
            });
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        ViewPager bannerVP;

        BannerHolder(@NonNull View itemView) {
            super(itemView);
            bannerVP = itemView.findViewById(R.id.feedBannerVP);
        }

        void bind() {
            // Banners come from the master hit saved in preferences and not from the row, so every
            // banner row shows the same slider.
            MasterFeedsHitResponse master = SharedPreference.getInstance().getMasterHitResponse();
            ArrayList<Banner> banners = master != null ? master.getBanner_list() : null;
            if (banners == null || banners.isEmpty()) {
                // Hiding the row alone would keep its space, so its height is also set to zero;
                // the else branch restores wrap-content because the holder may be reused for a row
                // that has banners.
                itemView.setVisibility(View.GONE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            } else {
                itemView.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // A new pager adapter is built on each bind, so the slider always reflects the
                // current saved banners.
                bannerVP.setAdapter(new BannerVPAdapter1(activity, banners, true));
            }
        }
    }

    class CardHolder extends RecyclerView.ViewHolder {
        TextView cardTitleTV, cardSubtitleTV;

        CardHolder(@NonNull View itemView) {
            super(itemView);
            cardTitleTV = itemView.findViewById(R.id.cardTitleTV);
            cardSubtitleTV = itemView.findViewById(R.id.cardSubtitleTV);
        }

        void bind(PostResponse post) {
            // The type is kept final for the click listener, which switches on it again when the
            // row is tapped.
            final String type = post.getPost_type();
            switch (type) {
                case "user_post_type_expert_people":
                    cardTitleTV.setText(R.string.meet_the_experts);
                    cardSubtitleTV.setText(R.string.meet_the_experts_sub);
                    break;
                case "user_post_type_people":
                    cardTitleTV.setText(R.string.people_you_may_know);
                    cardSubtitleTV.setText(R.string.people_you_may_know_sub);
                    break;
                case "user_post_type_suggested_videos":
                    cardTitleTV.setText(R.string.suggested_videos);
                    cardSubtitleTV.setText(R.string.suggested_videos_sub);
                    break;
                // Only TYPE_CARD rows reach this holder, so in practice the default case here is
                // user_post_type_suggested_courses.
                default:
                    cardTitleTV.setText(R.string.suggested_courses);
                    cardSubtitleTV.setText(R.string.suggested_courses_sub);
                    break;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the bottom-navigation host there are no tabs to switch to, so the
                    // tap is ignored.
                    if (!(hostActivity instanceof BaseABNavActivity)) return;
                    BaseABNavActivity nav = (BaseABNavActivity) hostActivity;
                    switch (type) {
                        case "user_post_type_suggested_videos":
                            // performClick runs the tab's own click handler, so the tab switches
                            // just as it would if the user tapped it.
                            nav.videosLL.performClick();
                            break;
                        case "user_post_type_suggested_courses":
                            nav.practiceLL.performClick();
                            break;
                        default:
                            // Experts and people are found through their posts: the profile of
                            // the logged-in user lists whom they follow.
                            Helper.GoToProfileActivity(nav, SharedPreference.getInstance().getLoggedInUser().getId(), true);
                            break;
                    }
                }
            });
        }
    }
}
