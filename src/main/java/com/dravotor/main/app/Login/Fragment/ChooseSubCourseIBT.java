/*
 * Shows the sub-streams of one stream as checkbox rows and writes the user's picks back to the
 * host ChooseCoursesActivity. The stream, a title and the full sub-stream list arrive as
 * arguments, and only sub-streams whose parent_id matches the stream id become rows. Rows already
 * recorded in the host's selectedExams start checked. subCatselection tracks the ticked rows,
 * while flag, checkNum and selectAllClicked keep the select-all label in step. Done stores or
 * removes this stream's entry in selectedExams and goes back.
 */
package com.dravotor.main.app.Login.Fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ChooseSubCourseIBT extends Fragment {

    LinearLayout linearLayout;
    ImageView back;
    TextView select_all_exams;
    TextView title;
    Button doneBtn;
    String mainCatName;
    StreamResponse streamResponses;
    /**
     * subCatselection holds only ticked sub-streams, each mapped to true. Unticking removes the
     * key, so the map's size is always the number of ticked rows.
     */
    LinkedHashMap<SubStreamResponse, Boolean> subCatselection;
    /**
     * subCatList is every sub-stream passed in. selectedStreamSubCatList is the subset belonging
     * to this stream, and its size is the target that "all selected" is measured against.
     */
    ArrayList<SubStreamResponse> subCatList,selectedStreamSubCatList;
    /**
     * flag is true when every row is meant to be ticked, which matches the unselect-all label; the
     * select-all link toggles it.
     */
    private boolean flag;
    /**
     * checkNum counts every checkbox change and is never reset. Once it reaches the row count
     * minus one, every later change runs the resync scan.
     */
    private int checkNum = 0;
    /**
     * selectAllClicked is set by the select-all link and cleared by the first resync scan that
     * follows.
     */
    private boolean selectAllClicked = false;

    public static ChooseSubCourseIBT newInstance(StreamResponse streamResponse, String additionalTest, ArrayList<SubStreamResponse> subStreamResponses) {

        Bundle args = new Bundle();
        args.putSerializable("examcategory", streamResponse);
        args.putString("exam_cat_name", additionalTest);
        args.putSerializable("sub_cat", subStreamResponses);
        ChooseSubCourseIBT fragment = new ChooseSubCourseIBT();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ibt_fragment_choose_sub_exam, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order of these calls matters. getBundleData fills the lists that setData filters on,
        // and initView binds the title, the row container and the select-all label, which setData
        // and setListeners then use.
        getBundleData();
        initView(view);
        setData();
        setListeners();
    }

    private void getBundleData() {
        Bundle args = getArguments();
        streamResponses = (StreamResponse) args.getSerializable("examcategory");
        mainCatName = args.getString("exam_cat_name");
        subCatList = (ArrayList<SubStreamResponse>) args.getSerializable("sub_cat");
        getSubCategory();
    }

    private void getSubCategory() {
        selectedStreamSubCatList = new ArrayList<>();
        for (SubStreamResponse subStreamResponses : this.subCatList) {
            // The id match ignores case, and the same test picks the rows in showsubCat. The two
            // therefore agree on how many rows exist.
            if(subStreamResponses.getParent_id().equalsIgnoreCase(streamResponses.getId())){
                selectedStreamSubCatList.add(subStreamResponses);
            }
        }
    }

    private void setData() {
        flag = false;
        // The selection map is recreated whenever the view is built and is then refilled from the
        // host's saved picks as rows are added.
        subCatselection = new LinkedHashMap<>();

        title.setText(mainCatName);
        showsubCat(getLayoutInflater());
    }
    private void showsubCat(LayoutInflater inflater) {
        if (!subCatList.isEmpty()) {
            // Rows are built from the full list with the same parent filter, so the container
            // holds one row per entry of selectedStreamSubCatList, in the same order.
            for (SubStreamResponse subCategoriesDTO : subCatList) {
                if(subCategoriesDTO.getParent_id().equalsIgnoreCase(streamResponses.getId())){

                    View view = inflater.inflate(R.layout.ibt_sub_cat_with_check_box, null);
                    view.setTag(subCategoriesDTO);
                    final CheckBox box = (CheckBox) view.findViewById(R.id.sub_cat_cb);
                    final CircleImageView imageView = (CircleImageView) view.findViewById(R.id.profileImage);
                    final CircleImageView profileBgImage = (CircleImageView) view.findViewById(R.id.profileImageBG);

                    try {
                        // Pre-check sub courses already chosen for this stream
                        for (StreamResponse examCategoriesDTO : ((ChooseCoursesActivity) getActivity()).selectedExams.keySet()) {
                            // The host's stream and each saved sub-stream are matched by id, not
                            // by object. A match is written to the map directly because the
                            // checkbox listener is not attached yet, so this setChecked fires no
                            // callback and does not count toward checkNum.
                            if (examCategoriesDTO.getId().equals(streamResponses.getId())) {
                                if (((ChooseCoursesActivity) getActivity()).selectedExams.get(examCategoriesDTO) != null) {
                                    if (!((ChooseCoursesActivity) getActivity()).selectedExams.get(examCategoriesDTO).isEmpty()) {
                                        for (SubStreamResponse subCategoriesDTO1 : ((ChooseCoursesActivity) getActivity()).selectedExams.get(examCategoriesDTO)) {
                                            if (subCategoriesDTO.getId().equals(subCategoriesDTO1.getId())) {
                                                subCatselection.put(subCategoriesDTO, true);
                                                box.setChecked(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // This check runs after each row, so the label ends in the state reached
                        // after the last row. For example, with 3 rows and 3 saved picks, the last
                        // row brings the map to size 3, which sets flag true and shows
                        // unselect-all.
                        if (subCatselection.size() == selectedStreamSubCatList.size()) {
                            flag = true;
                            select_all_exams.setText(getResources().getString(R.string.unselect_all));
                        } else {
                            select_all_exams.setText(getResources().getString(R.string.selectAll));
                        }
                    } catch (Exception e) {

                    }


                        // Rows with an image URL load it asynchronously through Ion, showing the
                        // placeholder meanwhile. Rows without one get the placeholder directly.
                        if (!TextUtils.isEmpty(subCategoriesDTO.getImage())) {

                        Ion.with(getActivity())
                                .load(subCategoriesDTO.getImage())
                                .withBitmap()
                                .placeholder(R.mipmap.thumbnail_placeholder)
                                .error(R.mipmap.thumbnail_placeholder)
                                .asBitmap()
                                .setCallback(new FutureCallback<Bitmap>() {
                                @Override
                                public void onCompleted(Exception e, Bitmap result) {
                                    // The bitmap is used only when loading raised no exception and
                                    // returned a result; otherwise the placeholder stays.
                                    if (e == null && result != null) {                                    imageView.setImageBitmap(result);
                                    } else {
                                        imageView.setImageResource(R.mipmap.thumbnail_placeholder);
                                    }
                                }
                            });

                    }

                    else {
                        imageView.setImageResource(R.mipmap.thumbnail_placeholder);
                    }
                    // A non-empty colour string is parsed with Color.parseColor and painted into
                    // the circle behind the image.
                    if(!TextUtils.isEmpty(subCategoriesDTO.getColor()))
                        profileBgImage.setImageDrawable(new ColorDrawable(Color.parseColor(subCategoriesDTO.getColor())));
                    box.setText(subCategoriesDTO.getText_name());
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            checkNum++;

                            // Unticking removes the entry instead of storing false, which is what
                            // lets the map size be compared with the row count below. It also
                            // clears flag, since not every row is ticked any more.
                            subCatselection.put(subCategoriesDTO, isChecked);
                            if (isChecked) {
                                subCatselection.put(subCategoriesDTO, isChecked);
                            } else {
                                flag = false;
                                subCatselection.remove(subCategoriesDTO);

                            }
                            if (subCatselection.size() == selectedStreamSubCatList.size()) {
                                flag = true;
                                select_all_exams.setText(getResources().getString(R.string.unselect_all));
                            } else {
                                select_all_exams.setText(getResources().getString(R.string.selectAll));
                            }
                            // The scan counts ticked rows from the top and stops at the first
                            // unticked one. Example with 3 rows, none ticked, after select-all:
                            // row 1 gives checkNum 1 and the label selectAll. Row 2 gives checkNum
                            // 2 and selectAll again, but now the scan counts 2 = 3-1, so the label
                            // is reset from flag to unselect-all and selectAllClicked is cleared.
                            // Row 3 fills the map and keeps unselect-all.
                            if(checkNum>=selectedStreamSubCatList.size()-1){
                                // Count leading checked boxes to resync the select-all label
                                int count = 0;
                                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                    View v = linearLayout.getChildAt(i);
                                    CheckBox checkBox = (CheckBox) v.findViewById(R.id.sub_cat_cb);
                                    if(checkBox.isChecked())
                                        count++;
                                    else
                                        break;
                                }
                                if(selectAllClicked && ((count == selectedStreamSubCatList.size()-1) ||
                                        selectedStreamSubCatList.size() == 1) ){
                                    if (flag) {
                                        select_all_exams.setText(getResources().getString(R.string.unselect_all));
                                    } else {
                                        select_all_exams.setText(getResources().getString(R.string.selectAll));
                                    }
                                }
                                selectAllClicked = false;
                            }
                        }
                    });
                    // Rows are appended in list order, and both the leading-ticked scan and the
                    // select-all loop walk them in that order.
                    linearLayout.addView(view);
                }
            }
        }
    }

    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SubStreamResponse> subCatDTOs = new ArrayList<>();
                // Every key in the map maps to true, so this gathers all ticked sub-streams in the
                // map's insertion order.
                for (SubStreamResponse subCategoriesDTO : subCatselection.keySet()) {
                    if (subCatselection.get(subCategoriesDTO)) {
                        subCatDTOs.add(subCategoriesDTO);
                    }
                }
                if (!subCatDTOs.isEmpty()) {
                    boolean flag = false;
                    // If an entry for the same stream id exists, its list is replaced under its
                    // original key. Otherwise this fragment's stream object becomes a new key.
                    for (StreamResponse streamResponse : ((ChooseCoursesActivity) getActivity()).selectedExams.keySet()) {
                        if (streamResponse.getId().equals(streamResponses.getId())) {
                            ((ChooseCoursesActivity) getActivity()).selectedExams.put(streamResponse, subCatDTOs);
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        ((ChooseCoursesActivity) getActivity()).selectedExams.put(streamResponses, subCatDTOs);
                    }
                } else {
                    // With nothing ticked, the stream's entry is removed. The loop breaks right
                    // after the removal, so the key-set iterator is never advanced after the map
                    // has changed.
                    for (StreamResponse streamResponse : ((ChooseCoursesActivity) getActivity()).selectedExams.keySet()) {
                        if (streamResponse.getId().equals(streamResponses.getId())) {
                            ((ChooseCoursesActivity) getActivity()).selectedExams.remove(streamResponse);
                            break;
                        }
                    }
                }
                // Back is pressed in every case, returning to the previous screen with
                // selectedExams already updated.
                getActivity().onBackPressed();
            }
        });
        select_all_exams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectAllClicked = true;
                    // The link's own click flips flag and the label before any box changes, so the
                    // loop below ticks or unticks every row towards that one target state.
                    if(flag){
                        flag = false;
                        select_all_exams.setText(getResources().getString(R.string.selectAll));
                    }
                    else{
                        flag = true;
                        select_all_exams.setText(getResources().getString(R.string.unselect_all));
                    }
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        View v = linearLayout.getChildAt(i);
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.sub_cat_cb);
                        // setChecked notifies the listener only when a box's state actually
                        // changes. Rows already in the target state therefore add nothing to
                        // checkNum, while every other row runs the listener, which rewrites the
                        // label as it goes.
                        checkBox.setChecked(flag);
                    }
                }
            });
    }

    /**
     * initView only binds views. setData and setListeners must run after it because they use
     * title, linearLayout and select_all_exams.
     */
    private void initView(View view) {
        doneBtn = view.findViewById(R.id.btn_done);
        linearLayout = (LinearLayout) view.findViewById(R.id.ibt_frag_choose_sub_exam_LL);
        back = view.findViewById(R.id.back);
        title = view.findViewById(R.id.title);
        select_all_exams = view.findViewById(R.id.select_all_exams);
    }
}
