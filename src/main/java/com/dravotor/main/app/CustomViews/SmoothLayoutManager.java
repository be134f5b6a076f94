/*
 * Smooth scrolls go through a LinearSmoothScroller whose per-pixel speed comes from millisPerInch,
 * so setSpeedOfSmooth must be called before scrolling for a new speed to take effect.
 */
package com.dravotor.main.app.CustomViews;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smoothScrollToPosition runs at a configurable speed: the given value
 * is the time in milliseconds needed to scroll one inch.
 */
public class SmoothLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to travel one inch. Until setSpeedOfSmooth changes it, 25 is used, and a larger
     * value scrolls more slowly.
     */
    private float millisPerInch = 25f;

    public SmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public SmoothLayoutManager setSpeedOfSmooth(int speed) {
        this.millisPerInch = speed;
        return this;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Converts the speed into milliseconds per pixel: 25 ms per inch on a 400 dpi
                // screen gives 25 / 400 = 0.0625 ms per pixel.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
