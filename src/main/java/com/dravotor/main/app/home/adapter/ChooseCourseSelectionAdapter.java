/*
 * Binds one row per main category from a MasterRegistrationResponse, showing the category name
 * and, below it, the names of the sub-streams chosen for that category. The selections are a
 * LinkedHashMap from stream to sub-stream lists, either passed in or read from storage under
 * "category" by the two-argument constructor. A tap is routed by the host activity's type.
 * SelectPreferenceActivity gets chooseSubCategory with the row position. Otherwise the row title
 * is stored as "position_selected", and the host, cast to BaseABNavActivity, has its
 * onlineclasscell view clicked.
 */
package com.dravotor.main.app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.activity.SelectPreferenceActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ChooseCourseSelectionAdapter extends RecyclerView.Adapter<ChooseCourseSelectionAdapter.ViewHolder> {
    MasterRegistrationResponse masterRegistrationResponse;
    Activity activity;
    public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> selectedExams;
    Context context;


    public ChooseCourseSelectionAdapter(Activity cellLifeHomeFragment, MasterRegistrationResponse masterRegistrationResponse) {
        this.activity = cellLifeHomeFragment;
        this.masterRegistrationResponse = masterRegistrationResponse;
        // Unchecked cast: a stored object of another type throws ClassCastException here, while a
        // null map is treated at bind time as no selection.
        this.selectedExams = (LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>>) Helper.getStorageInstance(cellLifeHomeFragment).getRecordObject("category");
    }

    public ChooseCourseSelectionAdapter(Activity cellLifeHomeFragment, MasterRegistrationResponse masterRegistrationResponse, LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> selectedExams) {
        this.activity = cellLifeHomeFragment;
        this.masterRegistrationResponse = masterRegistrationResponse;
        this.selectedExams = selectedExams;
    }

    @NonNull
    @Override
    public ChooseCourseSelectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ibt_course_selection_single_item_new, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseCourseSelectionAdapter.ViewHolder holder, int position) {

        // The position indexes main_category directly, the same list that getItemCount sizes.
        holder.title.setText(masterRegistrationResponse.getMain_category().get(position).getText_name());

        // If any selection exists, every row shows the subtitle, which may be blank; with no
        // selections at all, every subtitle is hidden.
        if (selectedExams != null && !selectedExams.isEmpty()) {
            // Cleared first because holders are recycled, so a row without a match would otherwise
            // show another category's subtitle.
            holder.subTitle.setText("");
            Iterator<StreamResponse> iterator = selectedExams.keySet().iterator();
            while (iterator.hasNext()) {
                StreamResponse arrayList = iterator.next();
                // Matches keys by id value, not by map lookup, so a key object that is a different
                // instance but has the same id still matches.
                if (arrayList.getId().equals(masterRegistrationResponse.getMain_category().get(position).getId())) {
                    ArrayList<SubStreamResponse> arrayList1 = selectedExams.get(arrayList);
                    if (arrayList1 != null && !arrayList1.isEmpty()) {
                        // Only sub-streams whose parent_id equals this category's id are joined;
                        // for id "5" and [A(5), B(7), C(5)] the subtitle reads "A, C".
                        holder.subTitle.setText(TextUtils.join(", ", getSubCategoryString(arrayList1, masterRegistrationResponse.getMain_category().get(position).getId())));
                    }
                    // Stops at the first key with a matching id, so later keys with the same id
                    // are ignored.
                    break;
                }
            }
            holder.subTitle.setVisibility(View.VISIBLE);
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }

        holder.parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects where the row sits now
                // rather than where it was when bound.
                if (activity instanceof SelectPreferenceActivity) {
                    ((SelectPreferenceActivity) activity).chooseSubCategory(holder.getAdapterPosition());
                    return;
                }
                // The trimmed title shown in the row is what gets stored; the host must be a
                // BaseABNavActivity or the cast below throws ClassCastException.
                SharedPreference.getInstance().putString("position_selected", holder.title.getText().toString().trim());
                ((BaseABNavActivity) activity).onlineclasscell.performClick();
            }
        });
    }

    /**
     * Builds the list of display names for one category, keeping the order of the input list.
     */
    private ArrayList<String> getSubCategoryString(ArrayList<SubStreamResponse> sub, String id) {
        ArrayList<String> subCat = new ArrayList<>();
        for (SubStreamResponse usercategory : sub) {
            if (usercategory.getParent_id().equals(id)) {
                subCat.add(usercategory.getText_name());
            }
        }
        return subCat;
    }

    @Override
    public int getItemCount() {
        return masterRegistrationResponse.getMain_category().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, subTitle;
        LinearLayout parent;
        RelativeLayout parentLL;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.examsCategoryTitleTV);
            subTitle = itemView.findViewById(R.id.examsCategorySubtitleTV);
            parent = itemView.findViewById(R.id.examsCategoryMainLL);
            parentLL = itemView.findViewById(R.id.parentLL);
            view = itemView.findViewById(R.id.dividerV);
        }
    }
}
