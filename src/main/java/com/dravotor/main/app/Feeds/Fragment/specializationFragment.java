/*
 * Third registration step: shows the chosen sub stream in the title and collects optional free
 * text. newInstance packs the stream and the sub stream into the fragment arguments, and onCreate
 * reads them back under the same keys. Next replaces this fragment with
 * CourseInterestedInFragment, which receives all three values, on the back stack.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;

/**
 * Third step of the stream registration: the user's specialization in the chosen sub stream
 * (free text, optional). Next opens CourseInterestedInFragment.
 */
public class specializationFragment extends MainFragment {

    StreamResponse stream;
    SubStreamResponse subStream;

    public static specializationFragment newInstance(StreamResponse stream, SubStreamResponse subStream) {
        specializationFragment fragment = new specializationFragment();
        Bundle args = new Bundle();
        // Both objects travel as Serializable arguments, so they are restored if the fragment is
        // recreated. The keys must match the ones read in onCreate.
        args.putSerializable("stream", stream);
        args.putSerializable("sub_stream", subStream);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stream = (StreamResponse) getArguments().getSerializable("stream");
            subStream = (SubStreamResponse) getArguments().getSerializable("sub_stream");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specialization, container, false);
        // Without a sub stream, the title from the layout stays.
        if (subStream != null) {
            ((TextView) view.findViewById(R.id.specializationTitleTV)).setText(getString(R.string.specialization) + " - " + subStream.getText_name());
        }
        final EditText specializationET = view.findViewById(R.id.specializationET);
        Button next = view.findViewById(R.id.specializationNextBtn);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace(getId()) swaps this fragment inside whatever container holds it, and
                // addToBackStack lets Back return to this step. The text is trimmed, so input made
                // only of spaces is passed on as an empty string.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(getId(), CourseInterestedInFragment.newInstance(stream, subStream,
                                specializationET.getText().toString().trim()))
                        .addToBackStack(null)
                        .commit();
            }
        });
        return view;
    }
}
