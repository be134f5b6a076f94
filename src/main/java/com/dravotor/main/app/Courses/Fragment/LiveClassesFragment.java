/*
 * Shows the live-class videos for the user's chosen exam category and lets the user switch
 * category from a popup on the host activity's toolbar title. On view creation it rebuilds the
 * category lists from the stored "category" map and works out the current category id from the
 * saved "sub_title1" title or the "exam_pref_title" record. It then shows cached
 * "live_class_videos" data or fetches it from the server. Fetched course data is cached and
 * flattened into live_videos rows for the inner adapter, and a row click opens WebViewQualityNew
 * with that item. The host activity must be a BaseABNavActivity, because the toolbar views are
 * reached through that cast.
 */
package com.dravotor.main.app.Courses.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.WebViewQualityNew;
import com.dravotor.main.app.Courses.Model.live_videos;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Model.Course_Data;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveClassesFragment extends Fragment implements PopupMenu.OnMenuItemClickListener {

    /**
     * Main categories in the key order of SelectedPrefs, so index 0 is the default category.
     */
    private ArrayList<StreamResponse> mainCategory;
    /**
     * Course data from the last fetch or from the cache; the same list object is cleared and
     * refilled on each successful fetch.
     */
    public ArrayList<Course_Data> coursesDataArrayList;
    /**
     * Id of the selected main category sent to the live-videos API; it stays null when no
     * categories are stored.
     */
    public String mainCatId;
    public StreamResponse streamResponse;
    /**
     * Sub categories of every main category, joined into one list so they can be filtered by
     * parent id later.
     */
    public ArrayList<SubStreamResponse> subCategory;
    /**
     * Sub categories whose parent id matches the category picked from the popup; rebuilt on each
     * pick.
     */
    public ArrayList<SubStreamResponse> examSubCatList;
    /**
     * Stored map from main category to its sub categories; a LinkedHashMap keeps the insertion
     * order that mainCategory relies on.
     */
    public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> SelectedPrefs;
    /**
     * Set when the user opens the preferences screen, so that onResume reloads categories and
     * videos on return; nothing in this class sets it back to false.
     */
    boolean is_preferences = false;
    Activity activity;
    RecyclerView liveClassesRV;
    TextView errorTV;

    public LiveClassesFragment() {
        // Required empty public constructor
    }


    public static LiveClassesFragment newInstance() {
        return new LiveClassesFragment();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_classes, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the whole fragment and cast to BaseABNavActivity by the toolbar code and the
        // network callbacks.
        activity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lists must exist before getMainCategory, which clears and fills them.
        mainCategory = new ArrayList<>();
        subCategory = new ArrayList<>();
        examSubCatList = new ArrayList<>();
        coursesDataArrayList = new ArrayList<>();

        getMainCategory();

        initViews(view);

        // The title popup is wired only when at least one category is stored; otherwise the arrow
        // and click handler are left as they are.
        if (!mainCategory.isEmpty()) {
            ((BaseABNavActivity) activity).downarrowIV.setVisibility(View.VISIBLE);
            // getMainCategory has already written "sub_title1" whenever categories exist, so the
            // saved title is normally the one shown here.
            if (SharedPreference.getInstance().getString("sub_title1").isEmpty()) {
                ((BaseABNavActivity) activity).toolbartitleTV.setText(mainCategory.get(0).getText_name());
            } else {
                ((BaseABNavActivity) activity).toolbartitleTV.setText(SharedPreference.getInstance().getString("sub_title1"));
            }

            ((BaseABNavActivity) activity).titleRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PopupMenu popup = new PopupMenu(activity, ((BaseABNavActivity) activity).toolbartitleTV, Gravity.LEFT);
                    // Menu items carry only the category names, and onMenuItemClick finds the
                    // category again by comparing titles.
                    for (int i = 0; i < mainCategory.size(); i++) {
                        popup.getMenu().add(mainCategory.get(i).getText_name());
                    }
                    // The preferences entry is added last and is recognised by its title, not its
                    // position.
                    popup.getMenu().add(getResources().getString(R.string.my_preferences));
                    popup.setOnMenuItemClickListener(LiveClassesFragment.this);
                    popup.show();
                }
            });
        }

        // A cached record takes priority, so no request is sent while "live_class_videos" is
        // stored; the cache is cleared only in onResume after preferences or on a failed status.
        if (Helper.getStorageInstance(activity).getRecordObject("live_class_videos") != null) {
            ArrayList<Course_Data> course_videos = (ArrayList<Course_Data>) Helper.getStorageInstance(activity).getRecordObject("live_class_videos");
            this.coursesDataArrayList = course_videos;
            InitLiveClassAdapter(coursesDataArrayList);
        } else {
            API_GET_LIVE_CLASSES_VIDEOS(mainCatId);
        }
    }



    /**
     * Picks the current category in three steps: the stored "exam_pref_title" record, then the
     * category whose name equals "sub_title1", then the first category. For example, with map
     * {A:[a1,a2], B:[b1]}, saved title "B" and no stored record, mainCategory is [A,B],
     * subCategory is [a1,a2,b1] and mainCatId becomes B's id. If a record for A were stored, A
     * would win, because the last block takes its id and title from streamResponse. With a null or
     * empty map nothing changes.
     */
    private void getMainCategory() {
        SelectedPrefs = (LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>>) Helper.getStorageInstance(getActivity()).getRecordObject("category");
        if (SelectedPrefs != null && !SelectedPrefs.isEmpty()) {
            mainCategory.clear();
            subCategory.clear();
            Set<StreamResponse> keys = SelectedPrefs.keySet();
            for (StreamResponse response : keys) {
                mainCategory.add(response);
                subCategory.addAll(SelectedPrefs.get(response));
            }

            // This second pass over the keys only writes the selection to the log.
            Set<StreamResponse> strings = SelectedPrefs.keySet();
            for (StreamResponse s : strings) {
                ArrayList<SubStreamResponse> subStreamList = SelectedPrefs.get(s);

                Log.e("MY_SELECTED_EXAM_2", "" + s.getText());
                for (int k = 0; k < subStreamList.size(); k++) {
                    Log.e("", "" + subStreamList.get(k).getText());
                }
            }



            if (!SharedPreference.getInstance().getString("sub_title1").isEmpty()) {
                streamResponse = (StreamResponse) Helper.getStorageInstance(activity).getRecordObject("exam_pref_title");
                if (streamResponse != null) {
                    mainCatId = streamResponse.getId();
                }

                for (int k = 0; k < mainCategory.size(); k++) {
                    if (SharedPreference.getInstance().getString("sub_title1").equals(mainCategory.get(k).getText_name())) {
                        mainCatId = mainCategory.get(k).getId();
                        // A stored record is kept over the title match, so the final choice can
                        // differ from the saved title.
                        if (streamResponse == null) {
                            streamResponse = mainCategory.get(k);
                        }
                        break;
                    }
                }
            } else {
                // With no saved title, the first category is chosen.
                streamResponse = mainCategory.get(0);
            }

            // Covers a saved title that matches no category when no record is stored.
            if (TextUtils.isEmpty(mainCatId)) {
                mainCatId = mainCategory.get(0).getId();
                streamResponse = mainCategory.get(0);
            }

            // streamResponse decides the final title, saved title and id, overriding any id taken
            // from the loop above.
            if (streamResponse != null) {
                ((BaseABNavActivity) activity).toolbartitleTV.setText(streamResponse.getText_name());
                SharedPreference.getInstance().putString("sub_title1", String.format("%s", streamResponse.getText_name()));
                mainCatId = streamResponse.getId();
            } else {
                ((BaseABNavActivity) activity).toolbartitleTV.setText(mainCategory.get(0).getText_name());
                SharedPreference.getInstance().putString("sub_title1", String.format("%s", mainCategory.get(0).getText_name()));
                mainCatId = mainCategory.get(0).getId();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any exception raised while handling the click is printed and swallowed.
        try {
            if (!item.getTitle().equals(getResources().getString(R.string.my_preferences))) {

                if (!mainCategory.isEmpty()) {
                    for (int i = 0; i < mainCategory.size(); i++) {
                        // The loop does not break, so every category whose name equals the clicked
                        // title is applied in turn, and the last one wins.
                        if (item.getTitle().equals(mainCategory.get(i).getText_name())) {
                            ((BaseABNavActivity) activity).toolbartitleTV.setText(item.getTitle().toString());

                            if (!examSubCatList.isEmpty()) {
                                examSubCatList.clear();
                            }
                            // Keeps only the sub categories whose parent id equals this category's
                            // id.
                            for (SubStreamResponse subStreamResponse : subCategory) {
                                if (subStreamResponse.getParent_id().equals(mainCategory.get(i).getId())) {
                                    examSubCatList.add(subStreamResponse);
                                }
                            }
                            mainCatId = mainCategory.get(i).getId();
                            streamResponse = mainCategory.get(i);
                            API_GET_LIVE_CLASSES_VIDEOS(mainCatId);

                            // Saved so that the next getMainCategory call restores this category,
                            // because the stored record takes priority over "sub_title1".
                            Helper.getStorageInstance(activity).addRecordStore("exam_pref_title", streamResponse);
                        }
                    }
                }

            } else {
                // Marks the visit so that onResume clears the cache and reloads with the new
                // preferences.
                is_preferences = true;
                startActivity(new Intent(activity, ChooseCoursesActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result comes from Fragment's default options handling, not from whether an item
        // matched.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (is_preferences) {
            // The cache must go first; otherwise onViewCreated would reuse the old category's
            // videos after the fragment view is created again.
            Helper.getStorageInstance(activity).deleteRecord("live_class_videos");
            getMainCategory();
            API_GET_LIVE_CLASSES_VIDEOS(mainCatId);
        }
    }


    /**
     * Sends the logged-in user's id and the category id. When the reply has status "true", it
     * refreshes the cache and the list. Any other status removes the cache, shows errorTV and
     * passes "auth_code" to RetrofitResponse.GetApiData. A null body is ignored, and JSON errors
     * are only printed.
     */
    private void API_GET_LIVE_CLASSES_VIDEOS(String mainCatId) {
        Log.e("MAIN_CAT_ID", "" + mainCatId);
        if (Helper.isNetworkConnected(activity)) {
            AppController.getRetrofitInstance()
                    .create(WebInterface.class)
                    .API_GET_LIVE_CLASSES_VIDEOS(SharedPreference.getInstance()
                            .getLoggedInUser()
                            .getId(), mainCatId)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.body() != null) {
                                JsonObject jsonElements = response.body();

                                try {
                                    // The Gson tree is converted to org.json text so that the
                                    // optString and optJSONArray lookups can be used.
                                    JSONObject jsonObj = new JSONObject(jsonElements.toString());
                                    Log.e("RESPONSE_BODY", "" + jsonObj.toString());
                                    if (jsonObj.optString("status").equals("true")) {
                                        JSONArray dataArray = jsonObj.optJSONArray("data");

                                        if (dataArray != null && dataArray.length() > 0) {

                                            // Cleared in place, so the cached record and the
                                            // adapter input stay the same list object.
                                            if (coursesDataArrayList != null) {
                                                coursesDataArrayList.clear();
                                            }

                                            for (int j = 0; j < dataArray.length(); j++) {

                                                Course_Data data = new Gson().fromJson(dataArray.get(j).toString(), Course_Data.class);
                                                if (data != null) {
                                                    coursesDataArrayList.add(data);
                                                }
                                            }

                                        } else {
                                            // An empty or missing "data" array is cached as an
                                            // empty list, and the adapter then shows errorTV.
                                            coursesDataArrayList = new ArrayList<>();
                                        }
                                        Helper.getStorageInstance(activity).addRecordStore("live_class_videos", coursesDataArrayList);
                                        InitLiveClassAdapter(coursesDataArrayList);
                                    } else {
                                        Helper.getStorageInstance(activity).deleteRecord("live_class_videos");
                                        liveClassesRV.setVisibility(View.GONE);
                                        errorTV.setVisibility(View.VISIBLE);
                                        RetrofitResponse.GetApiData(activity, jsonObj.optString("auth_code"));
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network failure shows only the error message; the current list and
                            // cache are left unchanged.
                            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // When there is no connection no request is sent, and mainCatId is not checked.
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins every live video from every course list of every course into one list. For example, 2
     * courses with 2 course lists of 3 videos each give 12 rows. An empty course list hides the
     * RecyclerView and shows errorTV.
     */
    private void InitLiveClassAdapter(ArrayList<Course_Data> course_datas) {
        if (course_datas.size() > 0) {
            ArrayList<live_videos> live_videosArrayList = new ArrayList<>();
            for (Course_Data data : course_datas) {
                for (Courselist courselist : data.getCourse_list()) {
                    live_videosArrayList.addAll(courselist.getLive_videos());
                }
            }


            CourseLiveVideosAdapter courseVideosAdapter = new CourseLiveVideosAdapter(activity, live_videosArrayList);
            liveClassesRV.setAdapter(courseVideosAdapter);
            liveClassesRV.setVisibility(View.VISIBLE);
            errorTV.setVisibility(View.GONE);
        } else {
            liveClassesRV.setVisibility(View.GONE);
            errorTV.setVisibility(View.VISIBLE);
        }
    }


    private void initViews(View view) {
        liveClassesRV = ((RecyclerView) view.findViewById(R.id.liveClassesRV));
        errorTV = ((TextView) view.findViewById(R.id.errorTV));

        // A vertical, non-reversed list, one row per live video.
        liveClassesRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Binds the joined live_videos list; it holds the list passed in rather than a copy.
     */
    class CourseLiveVideosAdapter extends RecyclerView.Adapter<CourseLiveVideosAdapter.ViewHolder> {
        Activity activity;
        ArrayList<live_videos> courselistArray = new ArrayList<>();

        CourseLiveVideosAdapter(Activity activity, ArrayList<live_videos> courselistArray) {
            this.activity = activity;
            this.courselistArray = courselistArray;
        }

        @Override
        public CourseLiveVideosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout parameters from the item's root tag are not
            // applied.
            return new CourseLiveVideosAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.single_item_video_live, null));
        }

        @Override
        public void onBindViewHolder(CourseLiveVideosAdapter.ViewHolder holder, int position) {
            holder.setData(courselistArray.get(position));
        }

        @Override
        public int getItemCount() {
            return courselistArray.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView descriptionTV, titleTV, dateTimeTV, textIV;
            ImageView thumbIV, videoIV, playIV;
            LinearLayout rootLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                playIV = (ImageView) itemView.findViewById(R.id.playIV);
                videoIV = (ImageView) itemView.findViewById(R.id.videoIV);
                thumbIV = (ImageView) itemView.findViewById(R.id.thumbIV);
                titleTV = (TextView) itemView.findViewById(R.id.titleTV);
                descriptionTV = (TextView) itemView.findViewById(R.id.descriptionTV);
                rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLayout);
                dateTimeTV = (TextView) itemView.findViewById(R.id.dateTimeTV);
                textIV = (TextView) itemView.findViewById(R.id.textIV);
            }

            public void setData(live_videos live_videos) {
                titleTV.setText(live_videos.getTitle());
                descriptionTV.setText(live_videos.getDescription());
                // start_date must be a decimal string of a long; any other text throws
                // NumberFormatException during binding.
                dateTimeTV.setText(String.format("Live Start On:- %s", Helper.getDate(Long.parseLong(live_videos.getStart_date()))));

                // Only a non-empty thumbnail string containing "http" is loaded as an image;
                // anything else falls back to a coloured tile with the string as text.
                if (!TextUtils.isEmpty(live_videos.getThumbnail_url()) && live_videos.getThumbnail_url().contains("http")) {
                    playIV.setVisibility(View.VISIBLE);
                    videoIV.setVisibility(View.VISIBLE);
                    thumbIV.setVisibility(View.GONE);
                    textIV.setVisibility(View.GONE);
                    final String thumbUrl = live_videos.getThumbnail_url();
                    // The tag records which URL this recycled row expects, and the placeholder
                    // covers the old image while the load runs.
                    videoIV.setTag(thumbUrl);
                    videoIV.setImageResource(R.mipmap.thumbnail_placeholder);
                    Ion.with(activity).load(thumbUrl).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            // A late result for a row that has since been bound to another URL is
                            // dropped, so it cannot overwrite the newer thumbnail.
                            if (!thumbUrl.equals(videoIV.getTag())) {
                                return;
                            }
                            if (result != null) {
                                videoIV.setImageBitmap(result);
                            } else {
                                videoIV.setImageResource(R.mipmap.thumbnail_placeholder);
                            }
                        }
                    });
                } else {
                    playIV.setVisibility(View.GONE);
                    videoIV.setVisibility(View.GONE);
                    thumbIV.setVisibility(View.VISIBLE);
                    textIV.setVisibility(View.VISIBLE);
                    // A new random colour is picked on every bind, so a row's tile colour changes
                    // when it is rebound.
                    Random rnd = new Random();
                    int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .withBorder(2) /* thickness in px */
                            .textColor(activity.getResources().getColor(R.color.white))
                            .endConfig()
                            .buildRoundRect("", color, 1);
                    thumbIV.setImageDrawable(drawable);
                    // String.valueOf shows "null" when the thumbnail value is null.
                    textIV.setText(String.valueOf(live_videos.getThumbnail_url()));
                }

                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, WebViewQualityNew.class);
                        // The whole item is passed under the key "data" for WebViewQualityNew to
                        // read.
                        intent.putExtra("data", live_videos);
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }
}
