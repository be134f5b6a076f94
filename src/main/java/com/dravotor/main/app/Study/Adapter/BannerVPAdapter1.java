/*
 * Builds ViewPager pages from Banner objects, one inflated image page each. The banner image is
 * loaded with Ion, or a placeholder is set when the image is empty. Each page view is returned as
 * its own key, matched by identity in isViewFromObject and removed from the container in
 * destroyItem.
 */
package com.dravotor.main.app.Study.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Model.Banner;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;

import java.util.List;

/**
 * Banner slider pages: one image per Banner. When clickable, a banner with a link opens it in the
 * web view screen.
 */
public class BannerVPAdapter1 extends PagerAdapter {

    Activity activity;
    List<Banner> banners;
    boolean clickable;

    public BannerVPAdapter1(Activity activity, List<Banner> banners, boolean clickable) {
        this.activity = activity;
        this.banners = banners;
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_banner_page, container, false);
        ImageView bannerIV = view.findViewById(R.id.bannerIV);
        final Banner banner = banners.get(position);
        // Here the placeholder is set only for an empty or null image; pages that have an image
        // get no placeholder before Ion loads it.
        if (!TextUtils.isEmpty(banner.getImage())) {
            Ion.with(activity).load(banner.getImage()).intoImageView(bannerIV);
        } else {
            bannerIV.setImageResource(R.drawable.landscape_placeholder);
        }
        // Without the flag no listener is set, so a tap on the page does nothing.
        if (clickable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is checked at tap time, so an empty or null link turns the tap into
                    // a no-op.
                    if (!TextUtils.isEmpty(banner.getLink())) {
                        Helper.GoToWebViewActivity(activity, banner.getLink());
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
