/*
 * Shows each heading string as one row of the platform's single-line list layout, with no custom
 * view handling.
 */
package com.dravotor.main.app.Feeds.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Plain one-line list of drawer headings.
 */
public class MyListAdapter extends ArrayAdapter<String> {

    public MyListAdapter(Context context, List<String> headings) {
        super(context, android.R.layout.simple_list_item_1, headings);
    }
}
