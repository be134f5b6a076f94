/*
 * Shows a title and a list of strings from its arguments in the hub simple-list layout, with an
 * empty message when there are no items. Arguments are read in onCreate and the views are built in
 * onCreateView. retryApis redraws the list after clearing the host's error panel, using the
 * activity field that MainFragment provides.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;

import java.util.ArrayList;

/**
 * A plain titled list (arguments "title" and "items") for a BaseABNoNavActivity host.
 */
public class CommonFragment extends MainFragment {

    String title = "";
    ArrayList<String> items = new ArrayList<>();
    ListView listView;
    TextView emptyTV;

    public static CommonFragment newInstance(String title, ArrayList<String> items) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArrayList("items", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title", "");
            // A null items list keeps the empty default, so showItems can call isEmpty without a
            // null check.
            if (getArguments().getStringArrayList("items") != null) {
                items = getArguments().getStringArrayList("items");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hub_simple_list, container, false);
        ((TextView) view.findViewById(R.id.hubListTitleTV)).setText(title);
        emptyTV = view.findViewById(R.id.hubListEmptyTV);
        listView = view.findViewById(R.id.hubListLV);
        showItems();
        return view;
    }

    private void showItems() {
        // A new adapter is set each time, so a retry shows the current contents of items.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        emptyTV.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the host's retry button: hides its error panel and shows the list again.
     */
    public void retryApis(String apiType) {
        Helper.showErrorLayoutForNoNav(apiType, activity, 0, 0);
        // listView is null until onCreateView has run, so a retry before then only clears the
        // error panel.
        if (listView != null) showItems();
    }
}
