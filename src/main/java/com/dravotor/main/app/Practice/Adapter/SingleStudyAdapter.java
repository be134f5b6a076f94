/*
 * Adapter for a single study screen: a header row with the course title, counts, icon and a strip
 * of content-type tiles, followed by a row holding a tab pager. Clicking a tile stores its type in
 * the shared contentType field and reports it through the onButtonClicked callback. contentType
 * then decides the tile highlight and the view type of rows after the first two. Other holders
 * bind an HTML description in a WebView, expandable subject groups with nested topic lists, and
 * list rows that open CourseActivity or first fetch concept files. viewArrayList holds the live
 * tile views, so the click listener only reacts to its own tiles; it is emptied when the header
 * rebinds or udateData runs.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Courses.Activity.InvoiceActivity;
import com.dravotor.main.app.CustomViews.NonScrollRecyclerView;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.Model.Courses.Cards;
import com.dravotor.main.app.Model.Courses.ExamPrepItem;
import com.dravotor.main.app.Model.Courses.Lists;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Model.FileMeta;
import com.dravotor.main.app.Model.PostMCQ;
import com.dravotor.main.app.Practice.Modal.ExamPrepAllData;
import com.dravotor.main.app.Practice.Modal.UnitData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Row 0 is always the header; every list-based holder below reads its data at index position - 1
 * to skip that header row.
 */
public class SingleStudyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SingleStudyAdapter";
    private final Activity activity;
    private final SinglestudyModel singleStudy;
    /**
     * Replaced by udateData; the second and third constructors leave it null, so any click path
     * that reads it needs the first constructor or a later udateData call.
     */
    private ExamPrepItem examPrepItem;
    /**
     * Public so the host can set the starting type; tile clicks overwrite it. It must be non-null
     * before the header binds, because addTabLayout and addTiles call methods on it.
     */
    public String contentType;
    /**
     * Receives the tile type string on most tile clicks.
     */
    private final onButtonClicked buttonClicked;
    int currentPosition;
    /**
     * Created fresh on each concept request and hidden in both the response and failure callbacks.
     */
    Progress progress;
    /**
     * Overwritten on every bind of a subject group, so it only refers to the most recently bound
     * group's topic adapter.
     */
    TopicListAdapter topicListAdapter;
    private final int DEFAULT_SPAN_COUNT = 2;
    /**
     * Tile views created by the header, in creation order. The tile click listener compares the
     * clicked view against this list by reference, so stale entries must be cleared before tiles
     * are rebuilt.
     */
    private final ArrayList<View> viewArrayList = new ArrayList<>();
    ArrayList<UnitData> unitData = new ArrayList<>();
    boolean videoType = false;
    FragmentManager fragmentManager;
    /**
     * Rebuilt from the server list on each successful concept response and passed whole to
     * CourseActivity as an extra.
     */
    private ArrayList<FileMeta> fileMetaArrayList = new ArrayList<>();
    /**
     * Subject groups for the "raw" content type; a group row at adapter position p shows element p
     * - 1.
     */
    private ArrayList<ExamPrepAllData> examPrepAllDataArrayList = new ArrayList<>();

    /**
     * Used for exam-prep item screens; examPrepItem feeds the list-row click routes and the
     * concept request.
     */
    public SingleStudyAdapter(Activity activity, SinglestudyModel singleStudy, ExamPrepItem examPrepItem, onButtonClicked buttonClicked) {
        this.singleStudy = singleStudy;
        this.activity = activity;
        this.examPrepItem = examPrepItem;
        this.buttonClicked = buttonClicked;
    }

    /**
     * Used for grouped screens; the list is stored by reference, so the caller and adapter share
     * the same objects and their expand flags.
     */
    public SingleStudyAdapter(Activity activity, SinglestudyModel singleStudy, ArrayList<ExamPrepAllData> examPrepAllDataArrayList, onButtonClicked buttonClicked) {
        this.activity = activity;
        this.singleStudy = singleStudy;
        this.examPrepAllDataArrayList = examPrepAllDataArrayList;
        this.buttonClicked = buttonClicked;
    }

    /**
     * The only constructor that sets fragmentManager, which the tab pager in NewSectionAddedHolder
     * needs to create its page adapter.
     */
    public SingleStudyAdapter(FragmentManager fragmentManager, Activity activity, SinglestudyModel singleStudy, onButtonClicked buttonClicked) {
        this.singleStudy = singleStudy;
        this.activity = activity;
        this.buttonClicked = buttonClicked;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Swaps the exam-prep item and drops the recorded tile views. Nothing is redrawn here; rows
     * change only after the adapter is notified.
     */
    public void udateData(ExamPrepItem examPrepItem) {
        this.examPrepItem = examPrepItem;
        viewArrayList.clear();
    }

    /**
     * Maps view types to layouts: 0 header, 1 tab section, 3 subject group, and any other value a
     * WebView row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == 0) {
            // With a null parent the root's layout_* attributes are dropped, and the layout
            // manager supplies default params for the row.
            View view = LayoutInflater.from(activity).inflate(R.layout.exam_prep_header, null);
            return new SingleStudyAdapter.SingleStudyHeaderHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.exam_prep_new_section, null);
            return new SingleStudyAdapter.NewSectionAddedHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.single_row_subject_group, null);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_webview, null);
            return new SingleStudyAdapter.StudyWebViewHolder(view);
        }
    }


    /**
     * Dispatches by the same view type getItemViewType reports, so each cast matches the holder
     * that onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (getItemViewType(position) == 0) {
            ((SingleStudyHeaderHolder) holder).setData(singleStudy);
        } else if (getItemViewType(position) == 1) {
            ((NewSectionAddedHolder) holder).setData(singleStudy);
        } else if (getItemViewType(position) == 2) {
            StudyWebViewHolder webViewHolder = (StudyWebViewHolder) holder;
            webViewHolder.setData(singleStudy);
        } else if (getItemViewType(position) == 3) {

            final ViewHolder viewHolder = (ViewHolder) holder;
            // Offset by one because position 0 is the header; an index past the group list size
            // throws.
            final ExamPrepAllData examPrepAllData = examPrepAllDataArrayList.get(position - 1);

            viewHolder.listTitle.setText(examPrepAllData.getName());

            // Each topic's total_content is a numeric string; a non-numeric value makes
            // Integer.parseInt throw. For example, topic totals "4" and "6" give "10 Contents".
            int total_content = 0;
            for (int i = 0; i < examPrepAllData.getTopics().size(); i++) {
                total_content += Integer.parseInt(examPrepAllData.getTopics().get(i).getTotal_content());
            }


            viewHolder.listCountTV.setText(total_content + " Contents");

            viewHolder.listTitle.setTypeface(viewHolder.listTitle.getTypeface(), Typeface.BOLD);


            // An empty or null image URL falls straight to the placeholder; otherwise Ion loads
            // asynchronously and the callback sets either the bitmap or the placeholder on
            // failure.
            if (!TextUtils.isEmpty(examPrepAllData.getImage())) {
                Ion.with(activity).load(examPrepAllData.getImage()).withBitmap().placeholder(R.mipmap.thumbnail_placeholder).error(R.mipmap.thumbnail_placeholder).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e == null && result != null) {
                                    viewHolder.icon.setImageBitmap(result);
                                } else {
                                    viewHolder.icon.setImageResource(R.mipmap.thumbnail_placeholder);
                                }
                            }
                        }
                );
            } else {
                viewHolder.icon.setImageResource(R.mipmap.thumbnail_placeholder);
            }


            viewHolder.iconAdd.setTag(position);

            // A new topic adapter and layout manager are attached on every bind, so the nested
            // list always reflects this group's current topics.
            topicListAdapter = new TopicListAdapter(singleStudy, activity, examPrepAllData.getTopics());
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            viewHolder.recyclerView.setAdapter(topicListAdapter);

            // The expand flag lives on the data object, not the holder, so a recycled holder shows
            // the right state for whichever group it is bound to.
            if (examPrepAllData.isExpand()) {
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
                viewHolder.iconAdd.setImageResource(R.drawable.up_arrow_new);
            } else {
                viewHolder.recyclerView.setVisibility(View.GONE);
                viewHolder.iconAdd.setImageResource(R.drawable.down_arrow_new);
            }


            // Accordion behaviour: the clicked group toggles, and every other group is forced
            // closed.
            viewHolder.subjectCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Groups are matched by id with equals, so a null id on any group throws here.
                    // Only the matching group is toggled; all others get expand set to false.
                    for (int i = 0; i < examPrepAllDataArrayList.size(); i++) {
                        if (examPrepAllDataArrayList.get(i).getId().equals(examPrepAllData.getId())) {
                            if (examPrepAllData.isExpand()) {
                                examPrepAllData.setExpand(false);
                                viewHolder.recyclerView.setVisibility(View.GONE);
                                viewHolder.iconAdd.setImageResource(R.drawable.down_arrow_new);

                            } else {
                                examPrepAllData.setExpand(true);
                                viewHolder.recyclerView.setVisibility(View.VISIBLE);
                                viewHolder.iconAdd.setImageResource(R.drawable.up_arrow_new);
                            }
                        } else {
                            examPrepAllDataArrayList.get(i).setExpand(false);

                        }
                    }
                    // Rebinds every row so the collapsed groups, which were only changed in data,
                    // also update their arrows and visibility.
                    notifyDataSetChanged();


                }
            });


        }
    }

    /**
     * Position 0 is the header and position 1 the tab section. Later positions become subject
     * groups (3) only when contentType is "raw", ignoring case, and otherwise reuse type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            // contentType is dereferenced here, so it must be set before any row past position 1
            // is laid out.
            if (contentType.equalsIgnoreCase("raw")) {
                return 3;
            } else {
                return 1;
            }
        }
    }

    /**
     * Fetches concept files for the first entry of examPrepItem's list and, on success, opens
     * CourseActivity with them. It needs a non-null examPrepItem with at least one list entry.
     * Without a network connection it only shows a toast.
     */
    private void API_GET_CONCEPT_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            progress = new Progress(activity);
            progress.show();

            PostMCQ.getInstance();

            Retrofit retrofit = AppController.getRetrofitInstance();


            WebInterface webInterface = retrofit.create(WebInterface.class);

            // Arguments are the logged-in user's id, the id stored under "id" in SharedPreference,
            // the literal "3" and the id of examPrepItem's first list entry.
            Call<JsonObject> jsonObjectCall = webInterface.API_GET_CONCEPT_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "3", examPrepItem.getList().get(0).getId());

            jsonObjectCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Hidden first so the dialog closes whatever the body contains; a null body
                    // ends the callback with no message.
                    progress.hide();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject body = response.body();
                        try {
                            // The Gson tree is reparsed with org.json so the status, data and list
                            // fields can be read with the opt and get accessors.
                            JSONObject jsonObject = new JSONObject(body.toString());
                            Log.e("TAG", jsonObject.toString());
                            // The status is compared as the string "true"; any other value or a
                            // missing field takes the error branch.
                            if (jsonObject.optString("status").equals("true")) {
                                // A new list replaces the old one, so results from an earlier
                                // request never mix into this one.
                                fileMetaArrayList = new ArrayList<>();
                                JSONObject object = jsonObject.getJSONObject("data");
                                for (int i = 0; i < object.optJSONArray("list").length(); i++) {
                                    FileMeta fileMeta = gson.fromJson(object.optJSONArray("list").get(i).toString(), FileMeta.class);
                                    fileMetaArrayList.add(fileMeta);
                                }
                                // The FileMeta list travels as an intent extra, with frag_type
                                // "concepts" telling CourseActivity which screen to show.
                                Intent intent = new Intent(activity, CourseActivity.class);
                                intent.putExtra("study_concept", fileMetaArrayList);
                                intent.putExtra("frag_type", "concepts");
                                activity.startActivity(intent);
                            } else {
                                // The server's auth_code goes to the shared response handler, and
                                // the message goes to ErrorCallBack; a missing message makes
                                // getString throw, which the catch below absorbs.
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                ErrorCallBack(jsonObject.getString("message"), "https://admin.example/data_model/courses/exam/get_concept");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Network or conversion failures end here: the dialog is hidden and the
                // throwable's message is shown.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progress.hide();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    public void ErrorCallBack(String message, String url) {

    }

    /**
     * Fixed at two rows: the header and the tab section.
     */
    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * mutate() gives this drawable its own state, so the color filter does not tint other users of
     * the same resource. An empty color gives black, and an unparsable color string makes
     * Color.parseColor throw.
     */
    private Drawable changeBgColor(Drawable mDrawableName, String color) {
        if (TextUtils.isEmpty(color)) {
            mDrawableName.mutate();
            mDrawableName.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            return mDrawableName;
        } else {
            mDrawableName.mutate();
            mDrawableName.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            return mDrawableName;
        }

    }

    /**
     * Replaces the image with a solid color drawable; an empty or null code leaves the current
     * image untouched, and a malformed code throws from Color.parseColor.
     */
    private void setImageBackgroundColor(ImageView imageView, String color_code) {
        Log.e(TAG, "setImageBackgroundColor: " + color_code);
        if (!TextUtils.isEmpty(color_code)) {
            imageView.setImageDrawable(new ColorDrawable(Color.parseColor(color_code)));
        }

    }


    /**
     * Shows the course description as HTML inside a WebView row.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public class StudyWebViewHolder extends RecyclerView.ViewHolder {

        WebView webView;
        ProgressDialog progressBar;

        public StudyWebViewHolder(@NonNull final View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.webView);


        }

        /**
         * Settings and the client are reapplied on each bind, so a recycled holder gets the same
         * configuration before new content loads.
         */
        public void setData(SinglestudyModel singleStudy) {

            webView.setBackgroundColor(activity.getResources().getColor(R.color.mainColor));
            // On Lollipop and later the window is allowed to draw the system bar backgrounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            WebSettings settings = webView.getSettings();

            // Force-dark settings exist only from Android Q; the "night_mode_new" preference picks
            // on or off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (SharedPreference.getInstance().getBoolean("night_mode_new")) {
                    settings.setForceDark(WebSettings.FORCE_DARK_ON);
                } else {
                    settings.setForceDark(WebSettings.FORCE_DARK_OFF);
                }
            }


            // Returning true after loadUrl keeps every link navigation inside this same WebView
            // instead of handing it to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            // Needed if the description HTML includes scripts.
            settings.setJavaScriptEnabled(true);

            settings.setDefaultTextEncodingName("utf-8");

            settings.setPluginState(WebSettings.PluginState.ON);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // Consuming long clicks stops the WebView's default long-press action, such as text
            // selection.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });


            Log.e("DESCRIPTION", "" + singleStudy.getBasic().getDescription());
            // The description is loaded as an HTML string with a base URL taken from a string
            // resource, so relative links and assets in it resolve against that base.
            webView.loadDataWithBaseURL(activity.getResources().getString(R.string.html_coding), singleStudy.getBasic().getDescription(), "text/html", "UTF-8", "");


        }

    }

    /**
     * Binds one exam-prep list entry: title, live badge, color dot, icon and a horizontal strip of
     * counts. Clicks open the next level.
     */
    public class SingleStudyListHolder extends RecyclerView.ViewHolder {
        NonScrollRecyclerView subItemRV;
        RelativeLayout parentLL, imageRl;
        TextView titleCategory, totalTests;
        ImageView imageIcon;
        RelativeLayout studyitemLL;
        GifImageView liveImageView;
        CircleImageView iv_color;


        public SingleStudyListHolder(@NonNull View itemView) {
            super(itemView);

            parentLL = itemView.findViewById(R.id.parentLL);
            liveImageView = itemView.findViewById(R.id.liveIV);
            studyitemLL = itemView.findViewById(R.id.study_single_itemLL);
            imageIcon = itemView.findViewById(R.id.imageIcon);

            titleCategory = itemView.findViewById(R.id.examPrepTitleTV);
            subItemRV = itemView.findViewById(R.id.subItemRV);
            iv_color = itemView.findViewById(R.id.iv_color);
            totalTests = itemView.findViewById(R.id.examPrepTestCount);

        }

        /**
         * data is indexed at position - 1, so position must be at least 1 and at most data.size().
         */
        public void setData(ArrayList<Lists> data, final int position) {
            // The live badge GIF is loaded on every bind, and its visibility is decided just
            // below.
            Glide.with(activity).load(R.drawable.live_bg).into(liveImageView);
            // Only an is_live value of exactly "1" shows the badge; null or any other value hides
            // it.
            if (data.get(position - 1).getIs_live() != null) {
                if (data.get(position - 1).getIs_live().equals("1")) {
                    liveImageView.setVisibility(View.VISIBLE);
                } else {
                    liveImageView.setVisibility(View.GONE);
                }
            } else {
                liveImageView.setVisibility(View.GONE);
            }
            // An empty color code leaves the previous image on iv_color, which a recycled holder
            // may still show.
            String color;
            color = data.get(position - 1).getC_code();
            setImageBackgroundColor(iv_color, color);
            if (!TextUtils.isEmpty(data.get(position - 1).getImage_icon())) {
                Ion.with(activity).load(data.get(position - 1).getImage_icon()).withBitmap().placeholder(R.mipmap.thumbnail_placeholder).error(R.mipmap.thumbnail_placeholder).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e == null && result != null) {
                                    imageIcon.setImageBitmap(result);

                                } else {
                                    imageIcon.setImageResource(R.mipmap.thumbnail_placeholder);
                                }
                            }
                        }
                );
            } else {
                imageIcon.setImageResource(R.mipmap.thumbnail_placeholder);
            }
            titleCategory.setText(data.get(position - 1).getTitle());

            // Each count in getTotal() becomes one item in a horizontal sub-list.
            subItemRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            SubItemStudyAdapter subItemStudyAdapter = new SubItemStudyAdapter(activity, data.get(position - 1).getTotal());
            subItemRV.setAdapter(subItemStudyAdapter);

            // Routing depends on examPrepItem's layer; a layer other than "1" or "2" makes the
            // click do nothing.
            studyitemLL.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {

                    // Layer "1" always opens another exam-prep level for the clicked entry,
                    // passing the current contentType and the course title.
                    if (examPrepItem.getLayer().equals("1")) {

                        Intent intent = new Intent(activity, CourseActivity.class);
                        intent.putExtra("examprep", examPrepItem);
                        intent.putExtra("frag_type", "examprep");
                        intent.putExtra("content_type", contentType);
                        intent.putExtra("title", singleStudy.getBasic().getTitle());
                        intent.putExtra("list", data.get(position - 1));
                        intent.putExtra("single_study", singleStudy);
                        activity.startActivity(intent);

                    } else if (examPrepItem.getLayer().equals("2")) {

                        // In layer "2", an entry with exactly one count goes straight to its final
                        // screen; entries with several counts open a further exam-prep level
                        // instead.
                        if (data.get(position - 1).getTotal().size() == 1) {


                            // The concept type does not navigate directly: it first fetches the
                            // file list from the server, and the response opens the next screen.
                            if (contentType.equals("concept")) {
                                API_GET_CONCEPT_DATA_FIRST();
                            } else {
                                Intent intent = new Intent(activity, CourseActivity.class);
                                intent.putExtra("examprep", examPrepItem);
                                intent.putExtra("frag_type", "exampreplast");
                                // This branch reads the entry from examPrepItem's own list at the
                                // same offset, not from the data argument. Its first count is sent
                                // as test_type.
                                intent.putExtra("title", examPrepItem.getList().get(position - 1).getTitle());
                                intent.putExtra("content_type", contentType);
                                intent.putExtra("single_study", singleStudy);
                                intent.putExtra("test_type", examPrepItem.getList().get(position - 1).getTotal().get(0));
                                intent.putExtra("list", examPrepItem.getList().get(position - 1));
                                // main_id is stored globally before launch, so screens started
                                // later can read the selected entry's id from SharedPreference.
                                SharedPreference.getInstance().putString("main_id", examPrepItem.getList().get(position - 1).getId());
                                activity.startActivity(intent);
                            }
                        } else {
                            // Uses index 0 of both lists rather than the clicked position, and
                            // flags the launch with test_third.
                            Intent intent = new Intent(activity, CourseActivity.class);
                            intent.putExtra("examprep", examPrepItem);
                            intent.putExtra("frag_type", "examprep");
                            intent.putExtra("test_third", true);
                            intent.putExtra("single_study", singleStudy);
                            intent.putExtra("title", examPrepItem.getList().get(0).getTitle());
                            intent.putExtra("content_type", contentType);
                            intent.putExtra("list", data.get(0));
                            SharedPreference.getInstance().putString("main_id", examPrepItem.getList().get(0).getId());
                            activity.startActivity(intent);
                        }
                    }
                }
            });

        }

        /**
         * Test-list variant of setData: same icon and title binding, plus a comma-joined summary
         * of counts, and clicks always send content_type "test".
         */
        public void setTestData(ArrayList<Lists> data, final int position) {

            imageIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.get(position - 1).getImage_icon())) {
                Ion.with(activity).load(data.get(position - 1).getImage_icon()).withBitmap().placeholder(R.mipmap.thumbnail_placeholder).error(R.mipmap.thumbnail_placeholder).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e == null && result != null) {
                                    imageIcon.setImageBitmap(result);
                                } else {
                                    imageIcon.setImageResource(R.mipmap.thumbnail_placeholder);
                                }
                            }
                        }
                );
            } else {
                imageIcon.setImageResource(R.mipmap.thumbnail_placeholder);
            }
            titleCategory.setText(data.get(position - 1).getTitle());

            String text = "";

            // For app_id "25" the count labels are rewritten before joining; every other app shows
            // the server labels unchanged.
            if (SharedPreference.getInstance().getString("app_id").equals("25")) {

                if (contentType.equalsIgnoreCase("test")) {
                    totalTests.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.get(position - 1).getTotal().size(); i++) {
                        String label = "";
                        // Only the exact label "Previous Year Test(s)" is replaced; every other
                        // label passes through.
                        if (data.get(position - 1).getTotal().get(i).getText().equals("Previous Year Test(s)")) {
                            label = "Topic Wise Test(s)";
                        } else {
                            label = data.get(position - 1).getTotal().get(i).getText();
                        }
                        // A comma with no space follows every item except the last. For counts 3
                        // "Mock Test(s)" and 2 "Previous Year Test(s)" under app_id "25", the
                        // result is "3 Mock Test(s),2 Topic Wise Test(s)".
                        if (data.get(position - 1).getTotal().size() == 1 || data.get(position - 1).getTotal().size() == (i + 1))
                            text = text + data.get(position - 1).getTotal().get(i).getCount() + " " + label;
                        else
                            text = text + data.get(position - 1).getTotal().get(i).getCount() + " " + label + ",";
                    }
                    totalTests.setText(text);
                }
            } else {
                if (contentType.equalsIgnoreCase("test")) {
                    totalTests.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.get(position - 1).getTotal().size(); i++) {
                        if (data.get(position - 1).getTotal().size() == 1 || data.get(position - 1).getTotal().size() == (i + 1))
                            text = text + data.get(position - 1).getTotal().get(i).getCount() + " " + data.get(position - 1).getTotal().get(i).getText();
                        else
                            text = text + data.get(position - 1).getTotal().get(i).getCount() + " " + data.get(position - 1).getTotal().get(i).getText() + ",";
                    }
                    totalTests.setText(text);
                }
            }
            // Same layer routing as setData, but layer "2" always opens the final screen, with
            // test_type taken from the entry id and main_id from its getMain_id value.
            studyitemLL.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {

                    if (examPrepItem.getLayer().equals("1")) {

                        Intent intent = new Intent(activity, CourseActivity.class);
                        intent.putExtra("examprep", examPrepItem);
                        intent.putExtra("frag_type", "examprep");
                        intent.putExtra("content_type", "test");
                        intent.putExtra("title", singleStudy.getBasic().getTitle());
                        intent.putExtra("single_study", singleStudy);
                        intent.putExtra("list", data.get(position - 1));
                        activity.startActivity(intent);

                    } else if (examPrepItem.getLayer().equals("2")) {

                        Intent intent = new Intent(activity, CourseActivity.class);
                        intent.putExtra("examprep", examPrepItem);
                        intent.putExtra("frag_type", "exampreplast");
                        intent.putExtra("title", singleStudy.getBasic().getTitle());
                        intent.putExtra("single_study", singleStudy);
                        intent.putExtra("content_type", "test");
                        // Sends the entry id as test_type, whereas setData sends the entry's first
                        // count object.
                        intent.putExtra("test_type", examPrepItem.getList().get(position - 1).getId());
                        intent.putExtra("list", examPrepItem.getList().get(position - 1));
                        SharedPreference.getInstance().putString("main_id", examPrepItem.getList().get(position - 1).getMain_id());
                        activity.startActivity(intent);

                    }
                }
            });

        }
    }


    /**
     * Builds the header: course title, left and right count texts, course image and one tab view
     * per tile in getTiles().
     */
    public class SingleStudyHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout aboutPanelLL, coursePanelLL, courseInvoiceLL;
        TextView leftTextTV, rightTextTV, courseTitle;

        ImageView courseIV;

        public SingleStudyHeaderHolder(@NonNull final View itemView) {
            super(itemView);

            coursePanelLL = itemView.findViewById(R.id.coursePanelLL);
            courseInvoiceLL = itemView.findViewById(R.id.courseInvoiceLL);
            aboutPanelLL = itemView.findViewById(R.id.aboutPanelLL);
            leftTextTV = itemView.findViewById(R.id.videosCount);
            rightTextTV = itemView.findViewById(R.id.testCount);
            courseTitle = itemView.findViewById(R.id.courseTitle);
            courseIV = itemView.findViewById(R.id.courseImageIcon);
        }

        /**
         * Inflates one tab for a tile, underlines it when its type matches contentType (ignoring
         * case), and registers it for the shared tile click listener.
         */
        private LinearLayout addTabLayout(Cards cards) {
            LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ibt_custom_tab_layout, null);
            TextView textView = linearLayout.findViewById(R.id.ibt_custom_tab_TV);
            textView.setText(cards.getTile_name());

            // The match ignores case here, while addTiles compares types case-sensitively.
            if (contentType.equalsIgnoreCase(cards.getType())) {
                linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.ibt_bottom_line_bg));
            }


            linearLayout.setTag(cards);
            linearLayout.setGravity(Gravity.CENTER);
            // Recording the view is what lets onTileClicklistener accept clicks from it.
            viewArrayList.add(linearLayout);

            linearLayout.setOnClickListener(onTileClicklistener);
            return linearLayout;
        }


        /**
         * Rebuilds the header from the model each time it is bound.
         */
        public void setData(SinglestudyModel singleStudy) {

            courseTitle.setText(singleStudy.getBasic().getTitle());
            if (singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("1")) {
                courseInvoiceLL.setVisibility(View.GONE);
            } else {
                courseInvoiceLL.setVisibility(View.GONE);
            }

            leftTextTV.setText(singleStudy.getBasic().getL_text());
            rightTextTV.setText(singleStudy.getBasic().getR_text());
            if (!TextUtils.isEmpty(singleStudy.getBasic().getImage_icon())) {
                Ion.with(activity).load(singleStudy.getBasic().getImage_icon()).withBitmap().placeholder(R.mipmap.thumbnail_placeholder).error(R.mipmap.thumbnail_placeholder).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e == null && result != null) {
                                    courseIV.setImageBitmap(result);

                                } else {
                                    courseIV.setImageResource(R.mipmap.thumbnail_placeholder);
                                }
                            }
                        }
                );
            } else {
                courseIV.setImageResource(R.mipmap.thumbnail_placeholder);
            }


            // Both panels and the recorded tile list are cleared before tabs are added again, so
            // rebinding never duplicates tabs or leaves stale views that clicks would still match.
            coursePanelLL.removeAllViews();
            aboutPanelLL.removeAllViews();
            viewArrayList.clear();
            // Tabs are added in getTiles() order, so their left-to-right order follows the model.
            for (int i = 0; i < singleStudy.getTiles().size(); i++) {
                aboutPanelLL.addView(addTabLayout(singleStudy.getTiles().get(i)));
            }

            courseInvoiceLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, InvoiceActivity.class);
                    activity.startActivity(intent);
                }
            });


        }

        /**
         * Builds a larger icon tile for a card: the icon is picked by type, and the tile is
         * restyled when its type equals contentType. position 1 gets bigger, bold text.
         */
        private LinearLayout addTiles(Cards cards, int position) {
            LinearLayout linearLayout = (LinearLayout) View.inflate(activity, R.layout.single_item_tiles, null);
            TextView tilesTextTV = linearLayout.findViewById(R.id.tilesTextTv);
            RelativeLayout relativeLayout = linearLayout.findViewById(R.id.relativeLL);
            ImageView iconIV = linearLayout.findViewById(R.id.iconIV);
            linearLayout.findViewById(R.id.tilesView);

            LinearLayout.LayoutParams layoutParams_Text = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_Text.setMargins(0, 10, 0, 0);

            // position 1 gets 15sp bold text, a 10px top margin and a 50-unit minimum icon size
            // before any selection styling.
            if (position == 1) {
                tilesTextTV.setTextSize(15f);
                tilesTextTV.setLayoutParams(layoutParams_Text);
                iconIV.setMinimumHeight(50);
                iconIV.setMinimumWidth(50);
                tilesTextTV.setTypeface(tilesTextTV.getTypeface(), Typeface.BOLD);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 10, 0);
            if (cards.getType().equalsIgnoreCase("book") || cards.getType().equalsIgnoreCase("raw")) {
                tilesTextTV.setText(cards.getTile_name());
            } else {
                tilesTextTV.setText(cards.getTile_name());
            }

            // Default white icons by type; a type outside these five keeps whatever icon the
            // layout defines.
            switch (cards.getType()) {
                case "book":
                    iconIV.setImageResource(R.drawable.notes_white);
                    break;

                case "pdf":
                    iconIV.setImageResource(R.drawable.notes_white);
                    break;

                case "test":
                    iconIV.setImageResource(R.drawable.test_white);
                    break;

                case "video":
                    iconIV.setImageResource(R.drawable.video_white);
                    break;

                case "raw":
                    iconIV.setImageResource(R.drawable.all);
                    break;
            }
            // Selection uses a case-sensitive match here; a tile that matches gets a gray tint,
            // dark text and bold type.
            if (contentType.equals(cards.getType())) {


                // At position 1 the selected tile always shows the blue notes icon, whatever its
                // type.
                if (position == 1) {
                    tilesTextTV.setTextSize(15f);
                    tilesTextTV.setTextColor(activity.getResources().getColor(R.color.light_black_font));
                    tilesTextTV.setLayoutParams(layoutParams_Text);
                    iconIV.setMinimumHeight(50);
                    iconIV.setMinimumWidth(50);
                    iconIV.setImageResource(R.drawable.notes_blue);

                    relativeLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.my_gray_color)));
                    tilesTextTV.setTypeface(tilesTextTV.getTypeface(), Typeface.BOLD);
                } else {
                    // Selected tiles at other positions switch to blue or alternate icons by type;
                    // "book" ends with the all_new icon because the second call overrides the
                    // first.
                    switch (cards.getType()) {
                        case "book":
                            iconIV.setImageResource(R.drawable.notes_white);
                            iconIV.setImageResource(R.drawable.all_new);
                            break;

                        case "pdf":
                            iconIV.setImageResource(R.drawable.notes_blue);
                            break;

                        case "test":
                            iconIV.setImageResource(R.drawable.test_blue);
                            break;

                        case "video":
                            iconIV.setImageResource(R.drawable.video_blue);
                            break;

                        case "raw":
                            iconIV.setImageResource(R.drawable.all_new);
                            break;
                    }

                    tilesTextTV.setTextSize(12f);
                    tilesTextTV.setTextColor(activity.getResources().getColor(R.color.light_black_font));
                    tilesTextTV.setLayoutParams(layoutParams_Text);
                    relativeLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.my_gray_color)));
                    tilesTextTV.setTypeface(tilesTextTV.getTypeface(), Typeface.BOLD);
                }
            } else {
                // Unselected tiles follow the "night_mode_new" preference: white text in night
                // mode, dark text otherwise.
                if (SharedPreference.getInstance().getBoolean("night_mode_new")) {
                    tilesTextTV.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    tilesTextTV.setTextColor(activity.getResources().getColor(R.color.light_black_font));

                }
            }


            // The card is stored as the tag so the click listener can read the tile's type from
            // the view itself.
            linearLayout.setTag(cards);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            viewArrayList.add(linearLayout);

            linearLayout.setOnClickListener(onTileClicklistener);
            return linearLayout;
        }


        /**
         * Shared by every tab and tile view; it reacts only when the clicked view is one of the
         * views recorded in viewArrayList.
         */
        View.OnClickListener onTileClicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Views are compared by reference, so a view dropped from viewArrayList by a clear
                // is ignored even if it is still on screen.
                for (int i = 0; i < viewArrayList.size(); i++) {
                    if (v == viewArrayList.get(i)) {
                        Cards card = (Cards) v.getTag();
                        // A type outside the listed cases is ignored and leaves contentType
                        // unchanged.
                        switch (card.getType()) {
                            // "raw" updates contentType before calling back, so the callback sees
                            // the new type. The cases below call back first, so during the
                            // callback contentType still holds the previous type.
                            case "raw":
                                contentType = card.getType();
                                buttonClicked.onTitleClicked("raw");

                                break;
                            case "video":
                                buttonClicked.onTitleClicked("video");
                                contentType = card.getType();
                                break;
                            case "test":
                                buttonClicked.onTitleClicked("test");
                                contentType = card.getType();
                                break;
                            case "pdf":
                                buttonClicked.onTitleClicked("pdf");
                                contentType = card.getType();
                                break;
                            case "concept":
                                buttonClicked.onTitleClicked("concept");
                                contentType = card.getType();
                                break;
                            case "practice":
                                buttonClicked.onTitleClicked("practice");
                                contentType = card.getType();
                                break;
                            // "book" does not call back at all; it only updates contentType and
                            // rebinds every row on the UI thread.
                            case "book":
                                contentType = card.getType();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                                break;
                        }


                    }
                }
            }
        };

        @Override
        public void onClick(View v) {

            int id = v.getId();
        }
    }

    /**
     * Stores the caller's list itself; later changes to that list show up in the adapter without
     * another call, but nothing is redrawn here.
     */
    public void udateAllData(ArrayList<ExamPrepAllData> examPrepAllData) {
        examPrepAllDataArrayList = examPrepAllData;

    }

    /**
     * Holds the tab strip and pager section for the tiles, using the FragmentManager from the
     * third constructor.
     */
    public class NewSectionAddedHolder extends RecyclerView.ViewHolder {


        TabLayout aboutTabLayout;
        ViewPager aboutViewPager;
        public IBTPracticeViewPagerAdapter pagerAdapter;
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        ArrayList<Cards> cardsArrayList = new ArrayList<>();

        public NewSectionAddedHolder(@NonNull final View itemView) {
            super(itemView);

            aboutTabLayout = itemView.findViewById(R.id.aboutTabLayout);
            aboutViewPager = itemView.findViewById(R.id.view_pager_videos_parent);

        }

        /**
         * Runs addFragment once per tile, then builds a pager adapter sized to the tile count.
         */
        public void setData(final SinglestudyModel singleStudy) {
            for (int i = 0; i < singleStudy.getTiles().size(); i++) {
                addFragment(i);

            }

            // The pager is reset to the first page before a new adapter is attached.
            aboutViewPager.setCurrentItem(0);

            // fragmentManager is null unless the third constructor was used.
            pagerAdapter = new IBTPracticeViewPagerAdapter(fragmentManager, activity, mFragmentList, mFragmentTitleList, singleStudy.getTiles().size());

            // Old listeners are cleared before new ones are added, so repeated binds of a recycled
            // holder do not stack duplicate listeners.
            aboutViewPager.clearOnPageChangeListeners();
            aboutTabLayout.clearOnTabSelectedListeners();
            aboutViewPager.setAdapter(pagerAdapter);
            aboutTabLayout.setupWithViewPager(aboutViewPager);

            // When a page becomes current and its fragment is an AboutSingleStudyFragment, that
            // fragment is asked to load data for the tile at the same index.
            aboutViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    aboutViewPager.setCurrentItem(position);

                    // Assumes page index i corresponds to getTiles().get(i); a page count larger
                    // than the tile list would throw there.
                    if (pagerAdapter.getItem(position) instanceof AboutSingleStudyFragment) {
                        if (aboutViewPager.getCurrentItem() == position) {
                            ((AboutSingleStudyFragment) pagerAdapter.getItem(position)).HitAPI(activity, singleStudy.getTiles().get(position));
                        }
                    }
                }
            });
            // Keeps the pager in step with the tab strip; a reselected tab sets the same page
            // again.
            aboutTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    aboutViewPager.setCurrentItem(tab.getPosition());
                    Log.e("TAB_SELECTED", "" + tab.getText());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    aboutViewPager.setCurrentItem(tab.getPosition());
                    Log.e("TAB_RESELECTED", "" + tab.getText());
                }
            });


        }


        private void addFragment(int i) {
        }


    }

    /**
     * Implemented by the host to learn which tile type was chosen: "raw", "video", "test", "pdf",
     * "concept" or "practice".
     */
    public interface onButtonClicked {
        void onTitleClicked(String type);

    }


}
