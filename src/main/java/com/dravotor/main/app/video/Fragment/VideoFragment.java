/*
 * Hosts one child Videos list inside videoContainerFL and a category label that opens a popup of
 * main categories. The categories come from the stored registration response. The starting label
 * is taken from the "main_cat_id" preference. Choosing an item swaps in a new Videos for that
 * category id. openFilterMenu depends on onCreateView having run, since it needs categoryTV.
 */
package com.dravotor.main.app.video.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

/**
 * Video screen with a category filter: it shows the Videos list of one main category. The host's
 * post button calls openFilterMenu, which lists the main categories; picking one reloads the list
 * for that category.
 */
public class VideoFragment extends Fragment {

    TextView categoryTV;
    /**
     * Starts empty, so with no stored registration data the popup never opens.
     */
    ArrayList<StreamResponse> mainCategory = new ArrayList<>();

    public VideoFragment() {
        // Required empty public constructor
    }

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        categoryTV = view.findViewById(R.id.categoryTV);
        categoryTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterMenu();
            }
        });

        MasterRegistrationResponse registrationResponse = SharedPreference.getInstance().getRegistrationResponse();
        if (registrationResponse != null && registrationResponse.getMain_category() != null) {
            mainCategory = registrationResponse.getMain_category();
        }
        // The list starts on the main category saved by the home screen.
        String mainCatId = SharedPreference.getInstance().getString("main_cat_id");
        // The label defaults to the all-videos string unless a category id equals the saved one.
        // The loop does not stop early, so the last match sets the label.
        categoryTV.setText(getString(R.string.all_videos));
        for (StreamResponse stream : mainCategory) {
            if (stream.getId().equals(mainCatId)) {
                categoryTV.setText(stream.getText_name());
            }
        }
        // Only on first creation. After a recreation, the child fragment manager restores the
        // previous Videos with its own arguments, and a second replace would discard it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.videoContainerFL, Videos.newInstance("main_cat"))
                    .commit();
        }
        return view;
    }

    /**
     * Lists the main categories; the chosen one replaces the shown video list.
     */
    public void openFilterMenu() {
        // Returns before the view exists or when there are no categories to list.
        if (categoryTV == null || mainCategory.isEmpty()) return;
        PopupMenu popupMenu = new PopupMenu(getActivity(), categoryTV);
        for (int i = 0; i < mainCategory.size(); i++) {
            // The menu item id is the list index, so the click handler maps an item back to its
            // category with mainCategory.get(itemId).
            popupMenu.getMenu().add(0, i, i, mainCategory.get(i).getText_name());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                StreamResponse stream = mainCategory.get(item.getItemId());
                categoryTV.setText(stream.getText_name());
                // The new Videos receives the category id as its type, which getCategoryId uses
                // directly as catId.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.videoContainerFL, Videos.newInstance(stream.getId()))
                        .commit();
                return true;
            }
        });
        popupMenu.show();
    }
}
