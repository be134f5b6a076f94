package com.dravotor.main.app.DailyDose.Adapter;

import android.app.Activity;

import com.dravotor.main.app.Feeds.Adapter.FeedRVAdapter;
import com.dravotor.main.app.Response.PostResponse;

import java.util.ArrayList;

/**
 * The review-of-the-day list. Its rows (posts, the let's-talk row, live stream and cards) are the
 * feed's, so it draws them the way the feed does.
 */
public class ReviewOftheDayAdapter extends FeedRVAdapter {

    public ReviewOftheDayAdapter(Activity activity, ArrayList<PostResponse> feedArrayList, Activity hostActivity) {
        super(activity, feedArrayList, hostActivity);
    }
}
