/*
 * Inflates the shared simple-list layout and turns it into a static notice: it sets the title and
 * the no-timetable message, makes the message visible and hides the ListView, with no data loaded.
 */
package com.dravotor.main.app.Batches.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravotor.main.app.R;

/**
 * The Timetable tab. The app's API has no timetable call, so the tab shows its title and the
 * empty-schedule message.
 */
public class TimeTableFragment extends Fragment {

    public static TimeTableFragment newInstance() {
        return new TimeTableFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hub_simple_list, container, false);
        ((TextView) view.findViewById(R.id.hubListTitleTV)).setText(R.string.timetable);
        TextView emptyTV = view.findViewById(R.id.hubListEmptyTV);
        emptyTV.setText(R.string.no_time_table);
        emptyTV.setVisibility(View.VISIBLE);
        ((ListView) view.findViewById(R.id.hubListLV)).setVisibility(View.GONE);
        return view;
    }
}
