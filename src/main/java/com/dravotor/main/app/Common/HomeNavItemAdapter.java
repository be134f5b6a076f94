package com.dravotor.main.app.Common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotor.main.app.R;

import java.util.List;

/**
 * ArrayAdapter that draws navigation-drawer rows; each row inflates drawable_layout_left_panel and
 * shows the heading and image of the HomeNavItem at the same position.
 */
public class HomeNavItemAdapter extends ArrayAdapter<String> {
    private final Activity context;
    List<HomeNavItem> homeNavItems;
    List<String> homeItems;


    public HomeNavItemAdapter(Activity context,
                              List<HomeNavItem> homeNavItems, List<String> homeItems) {
        // The row count comes from homeItems while row content comes from homeNavItems, so both
        // lists must have the same length and order, or getView fails on a missing index.
        super(context, R.layout.drawable_layout_left_panel, homeItems);
        this.context = context;
        this.homeNavItems = homeNavItems;
        this.homeItems = homeItems;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated for every call; the view passed in is not reused.
        View rowView = inflater.inflate(R.layout.drawable_layout_left_panel, null);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.headingTV);
        txtTitle.setTextColor(context.getResources().getColor(R.color.textColorNew));
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageIV);
        txtTitle.setText(homeNavItems.get(position).heading);
        imageView.setImageResource(homeNavItems.get(position).image);

        return rowView;
    }
}
