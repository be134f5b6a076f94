/*
 * Shows one tab of practice content, like its shimmer-based counterpart but with no placeholder
 * and no background task. onViewCreated reads the main category id and the course id at this tab's
 * position from the parent IBTPracticeFragmentNew and calls HitAPI, which sends the request
 * directly from the calling thread. The Retrofit callback refills coursesDataArrayList, and
 * InitLandingPageAdapter binds it to recyclerView2 with a rise-in animation, then NotifyRV2 binds
 * recyclerView1. Picking an entry hides parts of the host BaseABNavActivity toolbar and opens a
 * detail fragment on the back stack.
 */
package com.dravotor.main.app.Practice.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IBTPracticeChildFragmentNew extends MainFragment implements OnItemClickListener {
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
     * Both adapters get this same list. It is cleared in place when data arrives, and a new list
     * is assigned when the data array is empty.
     */
    private ArrayList<Course_Data> coursesDataArrayList;
    Activity activity;
    IBTPracticeRV2Adapter adapter2;
    RelativeLayout mainParentLL;
    String subCat,cat,id,title;
    /**
     * Only onViewCreated reads this, and the response handler sets it back to false, so every view
     * creation sends a request.
     */
    boolean isProgress;

    public static IBTPracticeChildFragmentNew newInstance(int position) {
        IBTPracticeChildFragmentNew fragment = new IBTPracticeChildFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the activity for toasts, animations and navigation; HitAPI overwrites it with
        // whatever activity it receives.
        view = inflater.inflate(R.layout.ibt_fragment_practice_child, null);
        activity=getActivity();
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
        // Layout managers are set here, right after the views are found, so both lists can take
        // adapters as soon as data arrives.
        recyclerView1.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent must be an IBTPracticeFragmentNew, and position must index an existing entry
        // in its list, otherwise the cast or get throws.
        cat = ((IBTPracticeFragmentNew) getParentFragment()).mainCatId;
        id = ((IBTPracticeFragmentNew) getParentFragment()).coursesDataArrayList.get(position).getId();
        if (!isProgress){
            HitAPI(cat, id,false,activity);
        }
    }

    private void API_GET_LANDING_PAGE_DATA_EXAM(boolean refresh) {
        // Without a network connection only a toast is shown. Unlike the shimmer version, this
        // runs on the calling thread, so the toast needs no posting.
        if (Helper.isNetworkConnected(activity)) {
            Call<JsonObject> call = AppController.getRetrofitInstance()
                    .create(WebInterface.class)
                    .API_GET_LANDING_PAGE_DATA_EXAM(SharedPreference.getInstance().getLoggedInUser().getId(), id, cat);
            Log.e( "USER_ID","" + SharedPreference.getInstance().getLoggedInUser().getId());
            Log.e( "ID","" + id);
            Log.e( "CAT","" + cat);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject obj = response.body();
                        try {
                            JSONObject jsonObj = new JSONObject(obj.toString());
                            Gson gson = new Gson();
                            Log.e( "TAG",jsonObj.toString());
                            // optString gives an empty string when status is absent, so such a
                            // response hides both lists.
                            if (jsonObj.optString("status").equals("true")) {
                                JSONArray jsonArray = jsonObj.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    if (coursesDataArrayList != null) {
                                        coursesDataArrayList.clear();
                                    }
                                    isProgress=false;

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Course_Data responseData = gson.fromJson(jsonArray.get(i).toString(), Course_Data.class);
                                        if (responseData != null) {
                                            coursesDataArrayList.add(responseData);
                                        }
                                    }
                                } else {
                                    // An empty data array leads InitLandingPageAdapter to hide
                                    // both lists and show "No Data Found.".
                                    coursesDataArrayList = new ArrayList<>();
                                }
                                InitLandingPageAdapter();
                            } else {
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
            Toast.makeText(getActivity(), activity.getResources().getString(R.string.Retry_with_Internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void InitLandingPageAdapter() {
        // When there are entries, recyclerView2 gets the RV1 adapter and a down-to-up animation,
        // and then NotifyRV2 sets up recyclerView1.
        if (coursesDataArrayList.size() > 0) {
            recyclerView2.setVisibility(View.VISIBLE);
            // subCat is null until an item has been clicked, so the first adapter built receives
            // null here.
            adapter1 = new IBTPracticeRV1Adapter(activity, coursesDataArrayList,cat,subCat,IBTPracticeChildFragmentNew.this);
            recyclerView2.setAdapter(adapter1);
            Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.item_down_to_up);
            recyclerView2.setAnimation(anim);
            NotifyRV2(cat);
        } else {
            recyclerView1.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            Toast.makeText(activity, "No Data Found.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens the detail screen for the entry at pos when its course list is not empty; pos must be
     * within the list.
     */
    public void RVscrollTo(int pos) {
        if (!coursesDataArrayList.get(pos).getCourse_list().isEmpty()) {
            onItemClick(coursesDataArrayList.get(pos).getCategory_info().getId(),
                    coursesDataArrayList.get(pos).getCategory_info().getParent_id(),
                    coursesDataArrayList.get(pos));
        }
    }
    /**
     * adapter1 must be set before this runs, since its notifyDataSetChanged is called at the end.
     */
    public void NotifyRV2(String cat) {
        this.cat = cat;
        // recyclerView1 is set to GONE here even though it then gets a new adapter and an
        // animation.
        recyclerView1.setVisibility(View.GONE);
        adapter2=new IBTPracticeRV2Adapter(activity, coursesDataArrayList,IBTPracticeChildFragmentNew.this);
        recyclerView1.setAdapter(adapter2);
        Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.item_down_to_up);
        recyclerView1.setAnimation(anim);
        adapter1.notifyDataSetChanged();
    }
    /**
     * Stores the ids in fields, where the request method reads them, and then sends the request at
     * once.
     */
    public void HitAPI(String mainCatid, String mainDid,boolean refresh,Activity activity) {
        this.activity=activity;
        this.cat = mainCatid;
        this.id = mainDid;
        Log.e("mainCatid & maindId",mainCatid+"--"+mainDid);
        API_GET_LANDING_PAGE_DATA_EXAM(refresh);
    }
    @Override
    public void onItemClick(String subCatId, Course_Data courseData) {

    }

    /**
     * Hides the host's search view, notification icon, badge text and bottom panel when they are
     * visible, then hides the subtitle and arrow and clears the title click listener.
     */
    @Override
    public void onItemClick(String mainCatId, String value, Course_Data courseData) {
        this.subCat=mainCatId;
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
