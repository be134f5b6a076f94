/*
 * Builds one check box per chapter id inside the dialog, labelled with the name at the same index.
 * On Done it collects the ids of the ticked boxes, joins them with a comma and space, passes them
 * to the target fragment if it implements DialogListener, and then dismisses. checkBoxes and
 * chapterIds stay aligned by index, which is how a ticked box maps back to its id.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dravotor.main.app.R;

import java.util.ArrayList;

/**
 * Dialog for filtering by chapter. The chapters come in the arguments as two parallel lists,
 * "chapter_ids" and "chapter_names"; one check box is shown per chapter. Done hands the selected
 * ids, joined as "3, 7", to the target fragment's onFinishChapterDialog.
 */
public class ChapterFilterFragment extends DialogFragment {

    /**
     * Index i here matches index i of chapterIds; both are filled by the same loop in
     * onViewCreated.
     */
    private final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private ArrayList<String> chapterIds = new ArrayList<>();

    public static ChapterFilterFragment newInstance(ArrayList<String> chapterIds, ArrayList<String> chapterNames) {
        ChapterFilterFragment fragment = new ChapterFilterFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("chapter_ids", chapterIds);
        args.putStringArrayList("chapter_names", chapterNames);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chapter_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout chapterLL = view.findViewById(R.id.chapterLL);
        TextView emptyTV = view.findViewById(R.id.chapterEmptyTV);
        Button doneBtn = view.findViewById(R.id.chapterDoneBtn);

        ArrayList<String> names = null;
        if (getArguments() != null) {
            // A missing id list keeps the empty default, so the dialog shows its empty message
            // instead of failing.
            if (getArguments().getStringArrayList("chapter_ids") != null)
                chapterIds = getArguments().getStringArrayList("chapter_ids");
            names = getArguments().getStringArrayList("chapter_names");
        }
        // Cleared before the loop so that a rebuilt view keeps no boxes from an earlier view,
        // which would break the index match with chapterIds.
        checkBoxes.clear();
        for (int i = 0; i < chapterIds.size(); i++) {
            CheckBox checkBox = new CheckBox(getActivity());
            // A missing or shorter name list falls back to the id as the label; for example, ids
            // [3, 7] with names ["A"] label the boxes A and 7.
            checkBox.setText(names != null && names.size() > i ? names.get(i) : chapterIds.get(i));
            chapterLL.addView(checkBox);
            checkBoxes.add(checkBox);
        }
        emptyTV.setVisibility(chapterIds.isEmpty() ? View.VISIBLE : View.GONE);

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) selected.add(chapterIds.get(i));
                }
                // ArrayList.toString gives "[3, 7]", and removing the brackets leaves "3, 7"; if
                // nothing is ticked, the result is an empty string.
                String ids = selected.toString().replaceAll("\\[|\\]", "");
                // If there is no target that implements DialogListener, the selection is dropped,
                // but the dialog still closes.
                if (getTargetFragment() instanceof DialogListener) {
                    ((DialogListener) getTargetFragment()).onFinishChapterDialog(ids);
                }
                dismiss();
            }
        });
    }

    public interface DialogListener {
        void onFinishChapterDialog(String inputText);
    }
}
