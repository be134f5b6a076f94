/*
 * Lets the user pick sub-categories under the main categories of a MasterRegistrationResponse
 * passed in the launching intent, then saves the chosen sub-category ids to the server. onCreate
 * loads the saved category-to-sub-category map from storage under "category", shows the category
 * list through ChooseCourseSelectionAdapter, and at once opens the sub-category dialog for the
 * intent's "position". chooseSubCategory builds that dialog and must call getSubCategory before
 * setData, because the row builder reads the open category and sub-category lists it sets. The
 * dialog's Done button writes the checked rows into selectedExams and rebuilds the adapter. Next
 * joins all chosen ids, stores them, and SAVE_EXAM_PREFERENCE posts them, then either restarts
 * into FeedsActivity or toasts and goes back.
 */
package com.dravotor.main.app.home.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.adapter.ChooseCourseSelectionAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SelectPreferenceActivity extends AppCompatActivity {

    ImageView backIV;
    RecyclerView recyclerView;
    Button btnNext;
    ChooseCourseSelectionAdapter adapter;
    /**
     * Maps each chosen category to its chosen sub-categories, in insertion order. Lookups match
     * keys by getId() rather than by map key equality, so an entry is found even when the key
     * object differs.
     */
    LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> selectedExams;

    View view;
    Button doneBtn;
    ImageView iv_cancel;
     TextView select_all_exams,title;

    LinearLayout linearLayout;
    /**
     * savePref is set just before a save when flags is 1, telling the success callback to open
     * FeedsActivity; the callback clears it. selectAllClicked is set by the select-all link and
     * cleared in the row listener once its count check runs.
     */
    boolean savePref=false,selectAllClicked=false;
    /**
     * When this is 1, a successful save replaces the task with FeedsActivity instead of toasting
     * and going back.
     */
    public int flags = 0;
    /**
     * Sub-categories of the category open in the dialog, refilled by getSubCategory; its size is
     * the target for the "all checked" label.
     */
    ArrayList<SubStreamResponse> selectedStreamSubCatList = new ArrayList<>();
    /**
     * Full sub-category list from the response; rows are filtered from it by parent id.
     */
    ArrayList<SubStreamResponse> subCatList=new ArrayList<>();
    MasterRegistrationResponse masterRegistrationResponse;

    /**
     * Category whose sub-categories the open dialog shows.
     */
    StreamResponse streamResponses;

    /**
     * Checked rows of the open dialog, rebuilt by setData. Outside the "26" path, unchecking
     * removes an entry, so its size equals the number of checked rows.
     */
    LinkedHashMap<SubStreamResponse, Boolean> subCatselection;
    /**
     * Select-all state: true means every row is checked and the link offers to unselect all.
     */
    boolean flag;
    /**
     * Counts every checkbox change for the life of the activity; it is never reset.
     */
    int checkNum =0;
   /**
    * Comma-joined sub-category ids, e.g. ids "4", "9" and "12" give "4,9,12".
    */
   String subCatsPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout inflates with the chosen theme.
        SetThemeDynamic.setThemeDynamic(this,SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_select_preference);

        backIV = (ImageView) findViewById(R.id.ibt_toolbar_back);

        recyclerView = (RecyclerView) findViewById(R.id.streamRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        btnNext = (Button) findViewById(R.id.course_selection_btn_next);

        // Unchecked cast of the stored record; when nothing is stored yet the map starts empty.
        selectedExams = (LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>>) Helper.getStorageInstance(this).getRecordObject("category");
        if (selectedExams == null) selectedExams = new LinkedHashMap<>();

        // The intent must carry extras holding this serializable response and an int "position",
        // or getExtras() and later lookups fail.
        masterRegistrationResponse = (MasterRegistrationResponse) getIntent().getExtras().getSerializable("master_registration_hit_response");

        initCoursePrefrenceData();

        // position must be a valid index into getMain_category(), because getSubCategory indexes
        // that list directly.
        chooseSubCategory(this.getIntent().getExtras().getInt("position"));

        backIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three outcomes: nothing chosen shows a warning; exactly one category chosen
                // shows a "select more" prompt once; anything else saves. dialogDisplayed is set
                // before the prompt shows, so a second tap with one category goes to the save
                // branch.
                if (selectedExams.isEmpty()) {
                    Snackbar.make(v, getResources().getString(R.string.select_cat_warn), Snackbar.LENGTH_SHORT).show();
                } else if (selectedExams.size() == 1 && !dialogDisplayed) {

                    dialogDisplayed = true;
                    final View dialogView = getLayoutInflater().inflate(R.layout.ibt_select_more_exam_dialog, null);
                    final Dialog dialog = new Dialog(SelectPreferenceActivity.this);
                    // requestFeature must come before setContentView, or the window rejects it.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(dialogView);

                    TextView skip = (TextView) dialogView.findViewById(R.id.skip);
                    LinearLayout llLayout = (LinearLayout) dialogView.findViewById(R.id.confirmStreamLL);

                    skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    llLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_down_to_up));
                    llLayout.setVisibility(View.VISIBLE);
                    dialog.show();
                } else {

                    ArrayList<SubStreamResponse> subStreamSelected = new ArrayList<SubStreamResponse>();
                    ArrayList<StreamResponse> streamResponse = new ArrayList<StreamResponse>();
                    // Reset so a repeat tap does not append ids from the previous tap.
                    subCatsPrefs = null;
                    // Walks categories in map order, e.g. {A:[4, 9], B:[12]} yields "4,9,12"; a
                    // category with an empty list adds nothing.
                    for (StreamResponse streamResponse2 : selectedExams.keySet()) {
                            streamResponse.add(streamResponse2);
                            subStreamSelected.addAll(selectedExams.get(streamResponse2));
                            for (SubStreamResponse subStreamResponse : selectedExams.get(streamResponse2)) {
                                if (TextUtils.isEmpty(subCatsPrefs)) {
                                    subCatsPrefs =subStreamResponse.getId();
                                } else {
                                    subCatsPrefs = subCatsPrefs + "," + subStreamResponse.getId();
                                }
                            }
                    }

                    // Each record is deleted and re-added to replace it. SAVE_EXAM_PREFERENCE
                    // reads "subCatsPrefs" back from storage, so it must be written before the
                    // call.
                    Helper.getStorageInstance(SelectPreferenceActivity.this).deleteRecord("category");
                    Helper.getStorageInstance(SelectPreferenceActivity.this).addRecordStore("category", selectedExams);
                    Helper.getStorageInstance(SelectPreferenceActivity.this).deleteRecord("subCatsPrefs");
                    Helper.getStorageInstance(SelectPreferenceActivity.this).addRecordStore("subCatsPrefs", subCatsPrefs);

                    // Both branches save; the only difference is savePref, which picks where the
                    // success callback navigates.
                    if (SelectPreferenceActivity.this.flags == 1) {
                        savePref = true;
                        SAVE_EXAM_PREFERENCE();
                    } else {
                        SAVE_EXAM_PREFERENCE();
                    }

                }

            }
        });

    }
    /**
     * Posts the logged-in user's id with the stored comma-joined ids. With no network it sends
     * nothing and asks the user to retry.
     */
    private void SAVE_EXAM_PREFERENCE() {
        if (Helper.isNetworkConnected(this)) {
            // Reads from storage, not the field, so the value is whatever the Next handler last
            // stored.
            String subCatsPrefs=(String)Helper.getStorageInstance(this).getRecordObject("subCatsPrefs");
            Retrofit retrofit = AppController.getRetrofitInstance();
            WebInterface apiService = retrofit.create(WebInterface.class);
            Call<JsonObject> call = apiService.SAVE_EXAM_PREFERENCE(SharedPreference.getInstance().getLoggedInUser().getId(),subCatsPrefs);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Retrofit gives a null body for unsuccessful HTTP statuses; then nothing is
                    // shown.
                    JsonObject Json = response.body();
                    JSONObject object = null;
                    if (Json != null) {
                        try {
                            String JsonStr = Json.toString();
                            // Converts Gson's JsonObject to org.json so optString can read fields
                            // with defaults.
                            object = new JSONObject(JsonStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String status = object.optString("status");

                        // The server's status is compared as the string "true".
                        if (status.equals("true")) {

                            if(savePref){
                                savePref=false;
                                Intent i = new Intent(SelectPreferenceActivity.this, FeedsActivity.class);
                                // CLEAR_TASK with NEW_TASK makes FeedsActivity the root of a fresh
                                // task, and finishAffinity closes this activity and those below it
                                // in the task.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                finishAffinity();
                                startActivity(i);

                            }else {
                                Toast.makeText(SelectPreferenceActivity.this,getResources().getString(R.string.saveExam), Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            }

                        } else {
                            // Any other status hands the response's auth_code to
                            // RetrofitResponse.GetApiData.
                            RetrofitResponse.GetApiData(SelectPreferenceActivity.this, object.optString("auth_code"));
                        }
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failures show the throwable's message.
                    Toast.makeText(SelectPreferenceActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stores the response in SharedPreference and shows the category list with no selection map.
     */
    public void initCoursePrefrenceData(){
        SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);
        adapter = new ChooseCourseSelectionAdapter(this,masterRegistrationResponse);
        recyclerView.setAdapter(adapter);
        recyclerView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_down_to_up));
    }

    public void chooseSubCategory(int positon) {
        Dialog mBottomSheetDialog = new Dialog(this);
        // centered, without dimming what is behind the dialog
        Window window = mBottomSheetDialog.getWindow();
        WindowManager.LayoutParams attributes = mBottomSheetDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Edits to the attributes object take effect only once they are passed back through
        // setAttributes.
        window.setAttributes(attributes);
        mBottomSheetDialog.setContentView(R.layout.ibt_fragment_choose_sub_exam);
        // Set after setContentView so the dialog window fills the screen; the transparent
        // background lets the layout draw its own look.
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // These fields are reassigned on every open, so listeners and row building act on the
        // newest dialog's views.
        doneBtn = (Button) mBottomSheetDialog.findViewById(R.id.btn_done);
        linearLayout=(LinearLayout) mBottomSheetDialog.findViewById(R.id.ibt_frag_choose_sub_exam_LL);
        iv_cancel=(ImageView) mBottomSheetDialog.findViewById(R.id.back);
        title=(TextView)mBottomSheetDialog.findViewById(R.id.title);
        select_all_exams=(TextView)mBottomSheetDialog.findViewById(R.id.select_all_exams);

        // Order matters: getSubCategory sets streamResponses and selectedStreamSubCatList,
        // setListeners wires the buttons, and setData builds the rows that depend on both.
        getSubCategory(positon);
        setListeners(mBottomSheetDialog);
        setData();

        linearLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_down_to_up));

        mBottomSheetDialog.show();

    }

    /**
     * Sets the title and open category from position, then collects sub-categories whose parent id
     * matches case-insensitively; e.g. category id "7" gathers every sub-category with parent_id
     * "7".
     */
    private void getSubCategory(int position){
        selectedStreamSubCatList.clear();
        title.setText(masterRegistrationResponse.getMain_category().get(position).getText_name());
        streamResponses=masterRegistrationResponse.getMain_category().get(position);
        subCatList = masterRegistrationResponse.getMain_sub_category();
        for (SubStreamResponse subStreamResponse : subCatList) {
            if (subStreamResponse.getParent_id().equalsIgnoreCase(streamResponses.getId())) {
                selectedStreamSubCatList.add(subStreamResponse);
            }
        }
    }
    /**
     * Fetches the master registration data using the stored app_id and franchise_id. On status
     * "true" it parses the "data" object with Gson, stores it, and rebuilds the category list.
     */
    private void API_GET_MASTER_REGISTRATION_HIT() {
        if (Helper.isNetworkConnected(this)) {
            Retrofit retrofit = AppController.getRetrofitInstance();
            WebInterface apiService = retrofit.create(WebInterface.class);
            Call<JsonObject> call = apiService.API_GET_MASTER_REGISTRATION_HIT(
                    SharedPreference.getInstance().getString("app_id"),
                    SharedPreference.getInstance().getString("franchise_id"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    JsonObject Json = response.body();
                    JSONObject object = null;
                    if (Json != null) {
                        try {
                            String JsonStr = Json.toString();
                            object = new JSONObject(JsonStr);
                            Log.e("response", object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String status = object.optString("status");

                        if (status.equals("true")) {
                            object.optJSONArray("data");
                            // The response must hold a "data" object; optJSONObject returns null
                            // when it is absent.
                            masterRegistrationResponse = new Gson().fromJson(object.optJSONObject("data").toString(), MasterRegistrationResponse.class);
                            if (masterRegistrationResponse != null) {

                                recyclerView.setVisibility(View.VISIBLE);
                                SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);

                                    adapter = new ChooseCourseSelectionAdapter(SelectPreferenceActivity.this,masterRegistrationResponse);

                                SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);
                                recyclerView.setAdapter(adapter);
                                recyclerView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_down_to_up));
                            }

                        } else {
                            RetrofitResponse.GetApiData(SelectPreferenceActivity.this, object.optString("auth_code"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(SelectPreferenceActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Wires the dialog's close, Done and select-all controls. Done and select-all read
     * subCatselection, which setData must already have created.
     */
    private void setListeners(Dialog mBottomSheetDialog) {

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<SubStreamResponse> subCatArray = new ArrayList<>();

                // Collects true entries in insertion order, which follows row order.
                for (SubStreamResponse subStreamResponse : subCatselection.keySet()) {
                    if (subCatselection.get(subStreamResponse)) {
                        subCatArray.add(subStreamResponse);
                    }
                }

                // A non-empty pick replaces the list of the category already present with the same
                // id, keeping its key and position, or appends a new entry. An empty pick removes
                // the category, so clearing every row drops it and Next then warns if nothing is
                // left.
                if (!subCatArray.isEmpty()) {

                    boolean loop = false;
                    for (StreamResponse streamResponse : selectedExams.keySet()) {
                        if (streamResponse.getId().equals(streamResponses.getId())) {
                            selectedExams.put(streamResponse, subCatArray);
                            loop = true;
                            break;
                        }

                    }

                    if (!loop) {
                        selectedExams.put(streamResponses, subCatArray);
                    }
                } else {
                    for (StreamResponse streamResponse : selectedExams.keySet()) {
                        if (streamResponse.getId().equals(streamResponses.getId())) {
                            selectedExams.remove(streamResponse);
                            break;
                        }
                    }

                }

                // Only logs the chosen names of the first main category, if it is selected.
                for (StreamResponse streamResponse : selectedExams.keySet()) {
                    if (streamResponse.getId().equals(masterRegistrationResponse.getMain_category().get(0).getId())) {
                        ArrayList<SubStreamResponse> subStreamResponses = selectedExams.get(streamResponse);

                        if (subStreamResponses != null && !subStreamResponses.isEmpty()) {
                            Log.e("SELECTED_STREAM", TextUtils.join(", ", getSubCategoryString(subStreamResponses,
                                    masterRegistrationResponse.getMain_category().get(0).getId())));
                        }

                        break;
                    }
                }
                SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);

                    // Rebuilt with selectedExams so the list reflects the new picks.
                    adapter = new ChooseCourseSelectionAdapter(SelectPreferenceActivity.this,
                            masterRegistrationResponse, selectedExams);

                recyclerView.setAdapter(adapter);
                recyclerView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_down_to_up));
                adapter.notifyDataSetChanged();
                mBottomSheetDialog.dismiss();


            }
        });
        // Toggles flag and sets every row's checkbox to it. CompoundButton notifies its listener
        // only when the state changes, so just rows that change update subCatselection and
        // checkNum.
        select_all_exams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllClicked = true;
                if (flag) {
                    flag = false;
                    select_all_exams.setText(getResources().getString(R.string.selectAll));
                } else {
                    flag = true;
                    select_all_exams.setText(getResources().getString(R.string.unselect_all));
                }

                // Every child of linearLayout is a row holding sub_cat_cb.
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    View child = linearLayout.getChildAt(i);
                    CheckBox mCheckBox = (CheckBox) child.findViewById(R.id.sub_cat_cb);
                    mCheckBox.setChecked(flag);
                }
            }
        });


    }

    /**
     * Returns names of the given sub-categories whose parent id equals streamId exactly,
     * case-sensitively unlike getSubCategory.
     */
    private ArrayList<String> getSubCategoryString(ArrayList<SubStreamResponse> subCatResponse, String streamId) {
        ArrayList<String> subCatList = new ArrayList<>();

        for (SubStreamResponse subStreamResponse : subCatResponse) {
            if (subStreamResponse.getParent_id().equals(streamId)) {
                subCatList.add(subStreamResponse.getText_name());
            }
        }
        return subCatList;
    }

    /**
     * Resets the select-all state and the checked map for a freshly opened dialog before building
     * rows.
     */
    private void setData() {

        flag=false;
        subCatselection = new LinkedHashMap<>();
        LayoutInflater vi = getLayoutInflater();

            showsubCat(vi);

    }
    /**
     * Set once the single-category prompt has shown, or by the "26" confirm path just before it
     * triggers Next so that prompt is skipped.
     */
    boolean dialogDisplayed;


    private void showsubCat(LayoutInflater vi) {
        // Builds a row only for sub-categories whose parent id matches the open category.
        if (!subCatList.isEmpty()) {
            for (SubStreamResponse subStreamResponse : subCatList) {
                if (subStreamResponse.getParent_id().equalsIgnoreCase(streamResponses.getId())) {
                        view = vi.inflate(R.layout.ibt_sub_cat_with_check_box, null);
                    view.setTag(subStreamResponse);
                    CheckBox cb=(CheckBox)view.findViewById(R.id.sub_cat_cb);
                    CircleImageView profileImage = (CircleImageView) view.findViewById(R.id.profileImage);
                    CircleImageView profileImageBG = (CircleImageView) view.findViewById(R.id.profileImageBG);
                    try {
                        // Pre-checks rows already saved for this category, matched by id. The
                        // checkbox is set before its listener is attached, so this neither counts
                        // toward checkNum nor opens the confirm dialog.
                        for (StreamResponse streamResponse : selectedExams.keySet()) {
                            if (streamResponse.getId().equals(streamResponses.getId())) {
                                if (selectedExams.get(streamResponse) != null && !selectedExams.get(streamResponse).isEmpty()) {
                                    for (SubStreamResponse subStreamResponses : selectedExams.get(streamResponse)) {
                                        if (subStreamResponse.getId().equals(subStreamResponses.getId())) {
                                            subCatselection.put(subStreamResponse, true);
                                            cb.setChecked(true);
                                            break;
                                        }

                                    }
                                }
                            }

                        }
                        // Runs for every row, so the last matching row decides the label; e.g.
                        // with 3 sub-categories all saved, the third row sees size 3 equal to 3
                        // and shows "unselect all".
                        if(subCatselection.size()==selectedStreamSubCatList.size()){
                            flag=true;
                            select_all_exams.setText(getResources().getString(R.string.unselect_all));
                        }else {
                            select_all_exams.setText(getResources().getString(R.string.selectAll));
                        }
                    } catch (Exception e) {

                    }
                    // Ion loads the image asynchronously; its callback sets the bitmap, or the
                    // placeholder on error or a null result.
                    if (!TextUtils.isEmpty(subStreamResponse.getImage())) {

                        Ion.with(this)
                                .load(subStreamResponse.getImage())
                                .withBitmap()
                                .placeholder(R.mipmap.thumbnail_placeholder)
                                .error(R.mipmap.thumbnail_placeholder)
                                .asBitmap()
                                .setCallback(new FutureCallback<Bitmap>() {
                                    @Override
                                    public void onCompleted(Exception e, Bitmap result) {
                                        if (e == null && result != null) {
                                            profileImage.setImageBitmap(result);
                                        } else {
                                            profileImage.setImageResource(R.mipmap.thumbnail_placeholder);
                                        }
                                    }
                                });
                    } else {
                        profileImage.setImageResource(R.mipmap.thumbnail_placeholder);
                    }

                    if (!TextUtils.isEmpty(subStreamResponse.getColor())) {
                        // The color string must be a form Color.parseColor accepts, such as
                        // "#RRGGBB", or it throws IllegalArgumentException.
                        profileImageBG.setImageDrawable(new ColorDrawable(Color.parseColor(subStreamResponse.getColor())));
                    }

                    // When the EDUSQUAD_ID resource equals "26" ignoring case, the select-all link
                    // is hidden and the checkbox's compound drawables are removed.
                    if(getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("26")){
                        select_all_exams.setVisibility(View.GONE);
                        cb.setCompoundDrawables(null,null, null, null);
                    }

                    cb.setText(subStreamResponse.getText_name());

                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Counts every change, including ones fired by select-all.
                            checkNum++;

                            // Outside the "26" path a check records true and an uncheck removes
                            // the row and clears flag; the first put is then kept or undone by the
                            // branch.
                            if(!getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("26")) {
                                subCatselection.put(subStreamResponse, isChecked);
                                if (isChecked) {
                                    subCatselection.put(subStreamResponse, isChecked);
                                } else {
                                    flag = false;
                                    subCatselection.remove(subStreamResponse);
                                }
                            }

                            // When every sub-category of the open category is checked, the link
                            // offers to unselect all.
                            if(subCatselection.size()==selectedStreamSubCatList.size()){
                                flag=true;
                                select_all_exams.setText(getResources().getString(R.string.unselect_all));
                            }else {
                                select_all_exams.setText(getResources().getString(R.string.selectAll));
                            }

                            // Counts leading checked rows, stopping at the first unchecked one.
                            // E.g. with 4 rows after select-all from none, the third change makes
                            // checkNum 3, which meets 4-1; three leading rows are checked and the
                            // fourth is not, so 3 equals 4-1 and the label follows flag.
                            if (checkNum >= selectedStreamSubCatList.size()-1) {
                                int checkedAllNum = 0;
                                for (int index = 0; index < linearLayout.getChildCount(); index++) {
                                    View view = linearLayout.getChildAt(index);
                                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.sub_cat_cb);
                                    if (checkBox.isChecked()) {
                                        checkedAllNum++;
                                    } else {
                                        break;
                                    }
                                }

                                if(selectAllClicked && (checkedAllNum==selectedStreamSubCatList.size()-1 || selectedStreamSubCatList.size()==1)){

                                    if (flag) {
                                        select_all_exams.setText(getResources().getString(R.string.unselect_all));
                                    } else {
                                        select_all_exams.setText(getResources().getString(R.string.selectAll));
                                    }
                                }
                                // Cleared so only the first qualifying change after a select-all
                                // click resets the label.
                                selectAllClicked=false;

                            }

                            // In "26" mode every change asks for confirmation, and the selection
                            // is recorded only on OK.
                            if(getResources().getString(R.string.EDUSQUAD_ID).equalsIgnoreCase("26")){
                                // Kept so the Cancel path can reattach this same listener.
                                final CompoundButton.OnCheckedChangeListener rowListener = this;
                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectPreferenceActivity.this);
                                builder
                                        .setTitle("Alert");
                                builder
                                        .setMessage("Please Confirm Your Choice");
                                        builder.setPositiveButton(getResources().getString(R.string.okgotit), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                subCatselection.put(subStreamResponse, isChecked);
                                                if (isChecked) {
                                                    subCatselection.put(subStreamResponse, isChecked);
                                                } else {
                                                    flag = false;
                                                    subCatselection.remove(subStreamResponse);
                                                }
                                                // Done copies the selection into selectedExams and
                                                // closes the dialog. Setting dialogDisplayed first
                                                // makes Next skip the single-category prompt and
                                                // save, or warn if the selection is empty.
                                                doneBtn.performClick();
                                                dialogDisplayed = true;
                                                btnNext.performClick();
                                            }
                                        });

                                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id){
                                        // The listener is detached while reverting, so the revert
                                        // does not reopen this dialog or count as a change.
                                        buttonView.setOnCheckedChangeListener(null);
                                        buttonView.setChecked(!isChecked);
                                        buttonView.setOnCheckedChangeListener(rowListener);
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }

                    });

                    // Rows are appended in sub-category list order, the order the select-all and
                    // counting loops walk.
                    linearLayout.addView(view);

                }

            }
        }

    }
}
