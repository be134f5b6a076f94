/*
 * Loads and shows one tab of practice content for the logged-in user, using the tab index it was
 * created with to pick a course id from the parent fragment's list along with the parent's main
 * category id. HitAPI stores the ids and starts BackendTask, which shows a shimmer placeholder and
 * calls API_GET_LANDING_PAGE_DATA_EXAM. Its callback fills coursesDataArrayList, which
 * InitLandingPageAdapter and NotifyRV2 then hand to both list adapters. Picking an entry hides
 * several views of the host BaseABNavActivity and swaps in a detail fragment on the back stack.
 * The views from onCreateView must exist before any request completes.
 */
package com.dravotor.main.app.Practice.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Model.Course_Data;
import com.dravotor.main.app.Practice.Adapter.IBTPracticeRV1Adapter;
import com.dravotor.main.app.Practice.Adapter.IBTPracticeRV2Adapter;
import com.dravotor.main.app.Practice.Interface.OnItemClickListener;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class IBTPracticeChildFragment extends MainFragment implements OnItemClickListener {
    View view;
    RecyclerView recyclerView1,recyclerView2;
    CardView cardView;
    private IBTPracticeRV1Adapter adapter1;
    /**
     * Index into the parent fragment's course list, read from the arguments; it stays 0 when no
     * arguments were set.
     */
    private int position;
    /**
     * Both adapters receive this list, so it is cleared and refilled in place when data arrives,
     * but the empty-response path assigns a fresh list instead.
     */
    private ArrayList<Course_Data> coursesDataArrayList;
    Activity activity;
    IBTPracticeRV2Adapter adapter2;
    RelativeLayout mainParentLL;
    String subCat,cat,id,title;
    ShimmerFrameLayout courseShimmerLayout;
    /**
     * isProgress is checked only in onViewCreated and reset to false by the response handler.
     * HitAPI stores secondTime, and no shown code reads it.
     */
    boolean isProgress,secondTime;

    /**
     * The position goes into the argument bundle so that it survives fragment re-creation and can
     * be read back by getBundleData.
     */
    public static IBTPracticeChildFragment newInstance(int position) {
        IBTPracticeChildFragment fragment = new IBTPracticeChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ibt_fragment_practice_child, null);
        // Captured here for requests, toasts and clicks; HitAPI may replace it with the activity
        // it is given.
        activity=getActivity();
        // Must run before onViewCreated, which uses position to index the parent's list.
        getBundleData();
        initView(view);
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    private void initView(View view) {
        recyclerView1 = view.findViewById(R.id.fragment_practice_child_RV1);
        recyclerView2 = view.findViewById(R.id.fragment_practice_child_RV2);
        cardView = view.findViewById(R.id.fragment_practice_child_CV);
        coursesDataArrayList = new ArrayList<>();
        mainParentLL = view.findViewById(R.id.mainParentLL);
        courseShimmerLayout = view.findViewById(R.id.courseShimmerLayout);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent must be an IBTPracticeFragment or the casts throw ClassCastException, and
        // position must be a valid index into its list or get throws IndexOutOfBoundsException.
        cat = ((IBTPracticeFragment) getParentFragment()).mainCatId;
        id = ((IBTPracticeFragment) getParentFragment()).coursesDataArrayList.get(position).getId();
        // recyclerView1 scrolls horizontally and recyclerView2 vertically; InitLandingPageAdapter
        // puts the RV1 adapter into recyclerView2 and NotifyRV2 puts the RV2 adapter into
        // recyclerView1.
        recyclerView1.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // isProgress starts false, so the first creation of the view always requests data.
        if (!isProgress){
            HitAPI(cat, id,false,activity,false);
        }
    }


    private void API_GET_LANDING_PAGE_DATA_EXAM(boolean refresh) {
        // Without a connection, no request is made and only a toast is shown. Otherwise the call
        // sends the user id, course id and category id.
        if (Helper.isNetworkConnected(activity)) {
            Call<JsonObject> call = AppController.getRetrofitInstance()
                    .create(WebInterface.class)
                    .API_GET_LANDING_PAGE_DATA_EXAM(SharedPreference.getInstance().getLoggedInUser().getId(), id, cat);
            Log.e( "USER_ID","" + SharedPreference.getInstance().getLoggedInUser().getId());
            Log.e( "ID","" + id);
            Log.e( "CAT","" + cat);
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject obj = response.body();
                        try {
                            JSONObject jsonObj = new JSONObject(obj.toString());
                            Gson gson = new Gson();
                            Log.e( "TAG",jsonObj.toString());
                            // optString returns an empty string for a missing key and converts a
                            // JSON boolean true to "true", so both a boolean and a string status
                            // pass this check.
                            if (jsonObj.optString("status").equals("true")) {
                               // A missing "data" key throws a JSONException that the catch below
                               // only prints, leaving the shimmer running.
                               JSONArray jsonArray = jsonObj.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    if (coursesDataArrayList != null) {
                                        coursesDataArrayList.clear();
                                    }
                                    isProgress=false;

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element is turned back into text and parsed by
                                        // Gson; null results are skipped, so the list can be
                                        // shorter than the array.
                                        Course_Data responseData = gson.fromJson(jsonArray.get(i).toString(), Course_Data.class);
                                        if (responseData != null) {
                                            coursesDataArrayList.add(responseData);
                                        }
                                    }
                                } else {
                                    // With an empty array, InitLandingPageAdapter takes its empty
                                    // branch, keeps the shimmer visible and shows "No Data
                                    // Found.".
                                    coursesDataArrayList = new ArrayList<>();
                                }
                                InitLandingPageAdapter();
                            } else {
                                // A status other than "true" hides the whole area, including the
                                // shimmer.
                                mainParentLL.setVisibility(View.GONE);
                                courseShimmerLayout.stopShimmer();
                                courseShimmerLayout.setVisibility(View.GONE);
                                recyclerView1.setVisibility(View.GONE);
                                recyclerView2.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Posted to the UI thread because BackendTask calls this method from a background
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), activity.getResources().getString(R.string.Retry_with_Internet_connection), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void InitLandingPageAdapter() {
        // When the list has entries, both adapters are rebuilt and the shimmer is stopped. When it
        // is empty, the shimmer keeps running and recyclerView1 keeps its old state.
        if (coursesDataArrayList.size() > 0) {
            recyclerView2.setVisibility(View.VISIBLE);
            // subCat stays null until the first onItemClick, so the first adapter built gets null.
            adapter1 = new IBTPracticeRV1Adapter(activity, coursesDataArrayList,cat,subCat,IBTPracticeChildFragment.this);
            recyclerView2.setAdapter(adapter1);
            NotifyRV2(cat);
            courseShimmerLayout.stopShimmer();
            courseShimmerLayout.setVisibility(View.GONE);
            mainParentLL.setVisibility(View.VISIBLE);
        } else {
            mainParentLL.setVisibility(View.GONE);
            courseShimmerLayout.startShimmer();
            courseShimmerLayout.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
            Toast.makeText(activity, "No Data Found.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens the detail screen for the entry at pos if that entry's course list is not empty; it
     * does not scroll. pos must be a valid index.
     */
    public void RVscrollTo(int pos) {
        if (!coursesDataArrayList.get(pos).getCourse_list().isEmpty()) {
            onItemClick(coursesDataArrayList.get(pos).getCategory_info().getId(),
                    coursesDataArrayList.get(pos).getCategory_info().getParent_id(),
                    coursesDataArrayList.get(pos));
        }
    }
    /**
     * adapter1 must already exist, because it is notified at the end; InitLandingPageAdapter
     * creates it just before calling this.
     */
    public void NotifyRV2(String cat) {
        this.cat = cat;
        mainParentLL.setVisibility(View.VISIBLE);
        recyclerView1.setVisibility(View.VISIBLE);
        adapter2=new IBTPracticeRV2Adapter(activity, coursesDataArrayList,IBTPracticeChildFragment.this);
        recyclerView1.setAdapter(adapter2);
        adapter1.notifyDataSetChanged();
    }
    /**
     * The ids are stored in fields because the request method reads cat and id from the fields,
     * not from arguments.
     */
    public void HitAPI(String mainCatid, String mainDid,boolean refresh,Activity activity, boolean secondTime) {
        this.activity=activity;
        this.cat = mainCatid;
        this.id = mainDid;
        this.secondTime=secondTime;
        Log.e("mainCatid & maindId",mainCatid+"--"+mainDid);
        new BackendTask(refresh).execute();
    }
    // Shows the loading shimmer on the UI thread, then starts the landing page request.
    class BackendTask extends AsyncTask<Void,Void,Void> {
        boolean refresh;
        BackendTask(boolean refresh) {
            this.refresh = refresh;
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // The placeholder must be changed on the UI thread, so it is posted there while the
            // request is started from the background thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainParentLL.setVisibility(View.GONE);
                    courseShimmerLayout.startShimmer();
                    courseShimmerLayout.setVisibility(View.VISIBLE);
                }
            });
            // enqueue returns at once and Retrofit delivers the response on the main thread, so
            // this task ends before the data arrives.
            API_GET_LANDING_PAGE_DATA_EXAM(refresh);
            return null;
        }
    }
    @Override
    public void onItemClick(String subCatId, Course_Data courseData) {

    }

    @Override
    public void onItemClick(String mainCatId, String value, Course_Data courseData) {
        // The first argument is stored as subCat and later passed to both the detail fragment and
        // new RV1 adapters.
        this.subCat=mainCatId;
        // The host activity must be a BaseABNavActivity; each of these views is hidden only when
        // it is currently visible.
        if (((BaseABNavActivity)activity).searchView.getVisibility()==View.VISIBLE)
        {
            ((BaseABNavActivity)activity).searchView.setVisibility(View.GONE);
        }
        if (((BaseABNavActivity)activity).notificationiconIV.getVisibility()==View.VISIBLE)
        {
            ((BaseABNavActivity)activity).notificationiconIV.setVisibility(View.GONE);
        }
        if (((BaseABNavActivity)activity).notifyTV.getVisibility()==View.VISIBLE)
        {
            ((BaseABNavActivity)activity).notifyTV.setVisibility(View.GONE);
        }
        if (((BaseABNavActivity)activity).bottomPanelRL.getVisibility()==View.VISIBLE)
        {
            ((BaseABNavActivity)activity).bottomPanelRL.setVisibility(View.GONE);
        }
        ((BaseABNavActivity)activity).toolbarsubtitleTV.setVisibility(View.GONE);
        ((BaseABNavActivity)activity).downarrowIV.setVisibility(View.GONE);
        ((BaseABNavActivity)activity).titleRL.setOnClickListener(null);
        ((BaseABNavActivity)activity).getSupportFragmentManager().beginTransaction()
                .addToBackStack("study_detail")
                .replace(R.id.fragment_container, IBTViewAllPractice.newInstance(id, cat,subCat, courseData,0,""))
                .commit();
    }
}
