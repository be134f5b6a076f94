/*
 * Lists the sub streams of one stream, taken from the master registration data stored in
 * SharedPreference, with no network call. newInstance stores the stream in the arguments, onCreate
 * restores it, and onCreateView builds the list and fills it through retryApis. Tapping a row
 * opens the next step with that sub stream. subStreams and the displayed names are filled in the
 * same loop, so a list position points to the same entry in both.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

/**
 * Second step of the stream registration: the sub streams of the chosen stream. One opens
 * specializationFragment.
 */
public class subStreamFragment extends MainFragment {

    StreamResponse stream;
    ListView listView;
    TextView emptyTV;
    /**
     * Runs parallel to the adapter's name list: index i in one matches index i in the other, and
     * onItemClick relies on this.
     */
    ArrayList<SubStreamResponse> subStreams = new ArrayList<>();

    public static subStreamFragment newInstance(StreamResponse stream) {
        subStreamFragment fragment = new subStreamFragment();
        Bundle args = new Bundle();
        args.putSerializable("stream", stream);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stream = (StreamResponse) getArguments().getSerializable("stream");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hub_simple_list, container, false);
        ((TextView) view.findViewById(R.id.hubListTitleTV)).setText(stream != null ? stream.getText_name() : getString(R.string.select_sub_stream));
        emptyTV = view.findViewById(R.id.hubListEmptyTV);
        listView = view.findViewById(R.id.hubListLV);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(getId(), specializationFragment.newInstance(stream, subStreams.get(position)))
                        .addToBackStack(null)
                        .commit();
            }
        });
        retryApis("");
        return view;
    }

    /**
     * Lists the sub streams from the stored master data (also the host's retry button).
     */
    public void retryApis(String apiType) {
        Helper.showErrorLayoutForNoNav(apiType, activity, 0, 0);
        // Cleared first so that a retry does not duplicate rows.
        subStreams.clear();
        ArrayList<String> names = new ArrayList<>();
        MasterRegistrationResponse master = SharedPreference.getInstance().getRegistrationResponse();
        // With no stored data, no sub category list or no stream, nothing is added and the empty
        // text shows.
        if (master != null && master.getMain_sub_category() != null && stream != null) {
            for (SubStreamResponse sub : master.getMain_sub_category()) {
                // Matching compares parent_id with the stream id, ignoring case; entries without a
                // parent_id are skipped.
                if (sub.getParent_id() != null && sub.getParent_id().equalsIgnoreCase(stream.getId())) {
                    subStreams.add(sub);
                    names.add(sub.getText_name());
                }
            }
        }
        // A new adapter is built on each call, so the list shows the latest stored data.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        emptyTV.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
