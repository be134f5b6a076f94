/*
 * Builds a two-level list: each outer row is one Course_Data whose courses appear in a nested
 * horizontal CourseAdapter. CourseAdapter and openCourse are public and static, so they can be
 * used without an instance of the outer adapter. Tapping a card calls openCourse, which writes the
 * course id and clears free_course in SharedPreference before starting CourseActivity with
 * frag_type "single_study". The preference writes therefore precede the start of the next screen.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Model.Course_Data;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Practice.Interface.OnItemClickListener;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical landing list of a course type: one row per category with its name, a "View all" link
 * and its courses side by side. A course opens the course screen; "View all" reports the
 * category to the listener.
 */
public class IBTPracticeRV1Adapter extends RecyclerView.Adapter<IBTPracticeRV1Adapter.CategoryHolder> {

    private final Activity activity;
    private final ArrayList<Course_Data> courseDataList;
    private final String cat;
    private final String subCat;
    /**
     * May be null, in which case tapping View all does nothing.
     */
    private final OnItemClickListener listener;

    public IBTPracticeRV1Adapter(Activity activity, ArrayList<Course_Data> courseDataList, String cat, String subCat, OnItemClickListener listener) {
        this.activity = activity;
        this.courseDataList = courseDataList;
        this.cat = cat;
        this.subCat = subCat;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_practice_category, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        final Course_Data data = courseDataList.get(position);
        // A missing category info shows an empty title rather than failing.
        holder.categoryTitleTV.setText(data.getCategory_info() != null ? data.getCategory_info().getTitle() : "");
        // A null course list becomes an empty one, so neither the nested adapter nor the View all
        // check ever sees null.
        List<Courselist> courses = data.getCourse_list() == null ? new ArrayList<Courselist>() : data.getCourse_list();
        // A fresh layout manager and adapter are set on every bind, so a recycled row never keeps
        // another category's courses.
        holder.categoryCoursesRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.categoryCoursesRV.setAdapter(new CourseAdapter(activity, courses, false));
        // View all is hidden for a category with no courses.
        holder.viewAllTV.setVisibility(courses.isEmpty() ? View.GONE : View.VISIBLE);
        holder.viewAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the category id, its parent id and the whole Course_Data; nothing is sent
                // when the category info is missing.
                if (listener != null && data.getCategory_info() != null) {
                    listener.onItemClick(data.getCategory_info().getId(), data.getCategory_info().getParent_id(), data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return courseDataList == null ? 0 : courseDataList.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        TextView categoryTitleTV, viewAllTV;
        RecyclerView categoryCoursesRV;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            categoryTitleTV = itemView.findViewById(R.id.categoryTitleTV);
            viewAllTV = itemView.findViewById(R.id.viewAllTV);
            categoryCoursesRV = itemView.findViewById(R.id.categoryCoursesRV);
        }
    }

    /**
     * Opens the course screen for a course: its id goes in the "id" preference, which SingleStudy
     * reads.
     */
    public static void openCourse(Activity activity, Courselist course) {
        // Both preference writes run before startActivity, so the course screen reads the new id;
        // every course opened here resets free_course to false.
        SharedPreference.getInstance().putBoolean("free_course", false);
        SharedPreference.getInstance().putString("id", course.getId());
        Intent intent = new Intent(activity, CourseActivity.class);
        intent.putExtra("frag_type", "single_study");
        activity.startActivity(intent);
    }

    /**
     * Course cards: cover image, title and price (struck-through MRP when discounted, "Free" when
     * the price is 0). fullWidth makes the cards fill the row for vertical lists.
     */
    public static class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseHolder> {
        private final Activity activity;
        private final List<Courselist> courses;
        /**
         * When true, each card is widened to MATCH_PARENT once, at creation rather than at bind.
         */
        private final boolean fullWidth;

        public CourseAdapter(Activity activity, List<Courselist> courses, boolean fullWidth) {
            this.activity = activity;
            this.courses = courses;
            this.fullWidth = fullWidth;
        }

        @NonNull
        @Override
        public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.single_item_course_card, parent, false);
            if (fullWidth) {
                // getLayoutParams is non-null because inflate was given the parent; with fullWidth
                // false, the layout's own width is kept.
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return new CourseHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
            final Courselist course = courses.get(position);
            holder.courseTitleTV.setText(course.getTitle());
            String sp = course.getCourse_sp();
            String mrp = course.getMrp();
            // An empty, null or "0" selling price shows the free string and hides the MRP, so only
            // priced courses reach the MRP check below.
            if (TextUtils.isEmpty(sp) || sp.equals("0")) {
                holder.coursePriceTV.setText(activity.getString(R.string.free));
                holder.courseMrpTV.setVisibility(View.GONE);
            } else {
                holder.coursePriceTV.setText(activity.getString(R.string.rs) + " " + sp);
                // The MRP is shown only when present, non-zero and different from the price;
                // equality is by text, so "499" and "499.00" count as different. For example, sp
                // "499" with mrp "999" shows 499 and a struck-through 999.
                if (!TextUtils.isEmpty(mrp) && !mrp.equals(sp) && !mrp.equals("0")) {
                    holder.courseMrpTV.setVisibility(View.VISIBLE);
                    holder.courseMrpTV.setText(activity.getString(R.string.rs) + " " + mrp);
                    // The strike flag is added with OR, so other paint flags already on the view
                    // are kept.
                    holder.courseMrpTV.setPaintFlags(holder.courseMrpTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.courseMrpTV.setVisibility(View.GONE);
                }
            }
            // With no header image the placeholder is set explicitly, so a recycled card does not
            // keep the previous course's picture.
            if (!TextUtils.isEmpty(course.getDesc_header_image())) {
                Glide.with(activity).load(course.getDesc_header_image()).into(holder.courseImageIV);
            } else {
                holder.courseImageIV.setImageResource(R.mipmap.thumbnail_placeholder);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each card opens its own course through the shared openCourse path.
                    openCourse(activity, course);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null course list gives zero cards.
            return courses == null ? 0 : courses.size();
        }

        static class CourseHolder extends RecyclerView.ViewHolder {
            ImageView courseImageIV;
            TextView courseTitleTV, coursePriceTV, courseMrpTV;

            CourseHolder(@NonNull View itemView) {
                super(itemView);
                courseImageIV = itemView.findViewById(R.id.courseImageIV);
                courseTitleTV = itemView.findViewById(R.id.courseTitleTV);
                coursePriceTV = itemView.findViewById(R.id.coursePriceTV);
                courseMrpTV = itemView.findViewById(R.id.courseMrpTV);
            }
        }
    }
}
