/*
 * Builds the study tab's slider and subject list, and holds the helpers that the chapter and topic
 * screens reuse. open pushes a screen onto the back stack, loadRows fills a JSON row list from a
 * call, and RowAdapter with its RowClick callback shows those rows. Each screen owns an
 * ArrayList<JSONObject> and hands the same list to its RowAdapter and to loadRows. loadRows
 * changes that list in place and then notifies the adapter. Subject rows open chapters and chapter
 * rows open topics through open, so back returns one level at a time.
 */
package com.dravotor.main.app.Study.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Study.Adapter.BannerVPAdapter;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The study ("prepare") tab: the study slider (get_slider) and the subjects of the selected
 * stream (get_subject_by_category). A subject opens its chapters.
 */
public class StudyFragment extends MainFragment {

    ViewPager studyBannerVP;
    RecyclerView subjectRV;
    TextView errorTV;
    ArrayList<JSONObject> subjects = new ArrayList<>();
    /**
     * Kept as a field because loadSubjects passes it to loadRows after onViewCreated has built it.
     */
    RowAdapter adapter;

    public static StudyFragment newInstance() {
        return new StudyFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        studyBannerVP = view.findViewById(R.id.studyBannerVP);
        subjectRV = view.findViewById(R.id.studyRV);
        errorTV = view.findViewById(R.id.errorTV);
        subjectRV.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RowAdapter(activity, subjects, new RowClick() {
            @Override
            public void onRowClick(JSONObject row) {
                open(getActivity(), StudyDetailFragment.newInstance(row.optString("id"), RowAdapter.titleOf(row)));
            }
        });
        subjectRV.setAdapter(adapter);
        // Without a connection neither the slider nor the subjects are requested.
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        loadSlider();
        loadSubjects();
    }

    private void loadSlider() {
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_STUDY_SLIDER_IMAGES(SharedPreference.getInstance().getLoggedInUser().getId())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, or a fragment that is no longer added, ends the callback,
                        // so the views of a destroyed screen are not touched.
                        if (response.body() == null || !isAdded()) return;
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            JSONArray data = json.optJSONArray("data");
                            ArrayList<String> urls = new ArrayList<>();
                            for (int i = 0; data != null && i < data.length(); i++) {
                                // Entries may be objects with an "image" key or plain strings;
                                // e.g. data [{"image":"a.jpg"}, "b.jpg", {"image":""}] gives urls
                                // [a.jpg, b.jpg], with the empty one skipped.
                                String url = data.optJSONObject(i) != null ? data.optJSONObject(i).optString("image") : data.optString(i);
                                if (!TextUtils.isEmpty(url)) urls.add(url);
                            }
                            // With no usable URL the pager is hidden, but it still gets an adapter
                            // with zero pages.
                            studyBannerVP.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
                            studyBannerVP.setAdapter(new BannerVPAdapter(activity, urls));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, leaving the pager as the layout defines it.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    private void loadSubjects() {
        // The stream id comes from main_cat_id, or from moderator_selected_stream when the first
        // is empty or absent.
        String mainId = SharedPreference.getInstance().getString("main_cat_id");
        if (TextUtils.isEmpty(mainId)) mainId = SharedPreference.getInstance().getString("moderator_selected_stream");
        loadRows(this, AppController.getRetrofitInstance().create(WebInterface.class).API_COURSE_SUBJECT_DATA(mainId), subjects, adapter, errorTV);
    }

    /** Opens a study screen over the current one in the host's fragment container. */
    static void open(FragmentActivity activity, Fragment fragment) {
        // A null activity, which getActivity() returns after the fragment detaches, makes this a
        // no-op.
        if (activity == null) return;
        // replace together with addToBackStack lets back pop to the previous screen in
        // fragment_container.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    /** Fills rows from the "data" array of the response and shows errorTV when it is empty. */
    static void loadRows(final Fragment fragment, Call<JsonObject> call, final ArrayList<JSONObject> rows, final RowAdapter adapter, final TextView errorTV) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Same guard as the slider: a late reply for a screen that is no longer shown is
                // dropped.
                if (response.body() == null || !fragment.isAdded()) return;
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // Cleared first, so each reply replaces earlier rows; when status is true but
                    // data is missing, rows end up empty and errorTV is shown.
                    rows.clear();
                    JSONArray data = json.optJSONArray("data");
                    if (json.optBoolean("status") && data != null) {
                        for (int i = 0; i < data.length(); i++) rows.add(data.optJSONObject(i));
                    } else if (!json.optBoolean("status")) {
                        RetrofitResponse.GetApiData(fragment.getActivity(), json.optString("auth_code"));
                    }
                    adapter.notifyDataSetChanged();
                    errorTV.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure shows the throwable's message as a toast, if the fragment is
                // still added.
                if (fragment.isAdded())
                    Toast.makeText(fragment.getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Implemented inline by each study screen to decide where a tapped row leads.
     */
    interface RowClick {
        void onRowClick(JSONObject row);
    }

    /** One text row per JSON entry, titled by its "name" (or "title"). */
    static class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        Context context;
        /**
         * The caller's list itself, which loadRows fills, so notifyDataSetChanged shows the new
         * rows.
         */
        ArrayList<JSONObject> rows;
        RowClick click;

        RowAdapter(Context context, ArrayList<JSONObject> rows, RowClick click) {
            this.context = context;
            this.rows = rows;
            this.click = click;
        }

        /**
         * optString gives "" for a missing key, so a row without "name" falls back to "title";
         * e.g. {"title":"Algebra"} gives "Algebra", and a row with neither gives an empty string.
         */
        static String titleOf(JSONObject row) {
            String name = row.optString("name");
            return TextUtils.isEmpty(name) ? row.optString("title") : name;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.single_study_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final JSONObject row = rows.get(position);
            holder.rowTitleTV.setText(titleOf(row));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row object captured at bind time is passed on, so the callback receives
                    // the JSON entry itself.
                    click.onRowClick(row);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            TextView rowTitleTV;

            Holder(@NonNull View itemView) {
                super(itemView);
                rowTitleTV = itemView.findViewById(R.id.rowTitleTV);
            }
        }
    }
}
