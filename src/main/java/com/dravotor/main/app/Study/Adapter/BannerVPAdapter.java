/*
 * Feeds a ViewPager with one inflated image page per URL in the given list, which the adapter
 * keeps by reference. Each page shows a placeholder drawable until Ion loads the URL into it, and
 * the pager removes pages from the container when it destroys them.
 */
package com.dravotor.main.app.Study.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.R;

import java.util.List;

/**
 * Slider pages made of plain image URLs (the study slider).
 */
public class BannerVPAdapter extends PagerAdapter {

    Activity activity;
    List<String> imageUrls;

    public BannerVPAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_banner_page, container, false);
        ImageView bannerIV = view.findViewById(R.id.bannerIV);
        bannerIV.setImageResource(R.drawable.landscape_placeholder);
        Ion.with(activity).load(imageUrls.get(position)).intoImageView(bannerIV);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
