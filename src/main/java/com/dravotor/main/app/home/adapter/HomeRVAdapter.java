/*
 * Builds a home screen as a fixed list of eight rows, each with its own view type and holder.
 * getItemViewType maps each position to one row kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands that holder its slice of the feed response or the
 * registration response. The holders read the logged-in user and app settings from
 * SharedPreference. The daily-dose row fetches its items over Retrofit, and the banner row runs a
 * Timer that pages a ViewPager on the UI thread. Clicks either start activities directly or, for
 * the popular rows, are passed to the OnItemClickListener given to the constructor.
 */
package com.dravotor.main.app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.DailyDose.Adapter.DailyDoseMenuAdapter;
import com.dravotor.main.app.Model.Banner;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Model.Courses.DailyDoseMenu;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Practice.Interface.OnItemClickListener;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Study.Adapter.BannerVPAdapter1;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.activity.LatestYoutubeViewAllActivity;
import com.dravotor.main.app.home.activity.SelectPreferenceActivity;
import com.dravotor.main.app.home.activity.SuggestedVideoViewAllActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The row order is fixed by getItemViewType; the data comes from the two response objects and is
 * read again on every bind, so rows always show the current contents of those objects.
 */
public class HomeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Overwritten on every onBindViewHolder call, so it holds the last bound position, not the
     * position of any one row.
     */
    public int position;
    /**
     * Each view type constant equals the row position it is used for, because getItemViewType maps
     * position n straight to type n for 0 through 7.
     */
    private final int TOP_BAR = 0;
    private final int SECOND_SECTION = 1;
    private final int SUGGESTED_VIDEO = 2;
    private final int SLIDER = 3;
    private final int SELECT_PREFERENCE = 4;
    private final int POPULARCOURSE = 5;
    private final int POPULARTEST = 6;
    private final int RATEUS = 7;
    Activity activity;
    MasterRegistrationResponse masterRegistrationResponse;
    /**
     * This is the feed response object, not a list. It supplies suggested videos, banners, popular
     * courses and tests, and the section-divider type ids. It is read at bind time and on every
     * slider timer tick, so it must stay non-null while the adapter is in use.
     */
    MasterFeedsHitResponse coursesDataArrayList;
    ArrayList<Courselist> courselists = new ArrayList<>();
    /**
     * Receives the view-all clicks from the popular-course and popular-test rows, together with
     * the type ids of that section.
     */
    OnItemClickListener onItemClickListener;

    /**
     * Keeps the references it is given and does no checks of its own. Later binds read whatever
     * those objects hold at that moment.
     */
    public HomeRVAdapter(Activity activity, MasterFeedsHitResponse coursesDataArrayList,
                         MasterRegistrationResponse masterRegistrationResponse, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.masterRegistrationResponse = masterRegistrationResponse;
        this.coursesDataArrayList = coursesDataArrayList;
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The suggested, popular-course and popular-test rows all inflate home_rv_layout and
        // differ only in the holder that fills it. Views are inflated without a parent, so
        // RecyclerView supplies default layout params.
        if (viewType == TOP_BAR) {
            View v_one = LayoutInflater.from(activity).inflate(R.layout.top_bar_layout, null);
            return new TopBarHolder(v_one);
        } else if (viewType == SECOND_SECTION) {
            View v2 = LayoutInflater.from(activity).inflate(R.layout.second_section_layout, null);
            return new SecondSectionHolder(v2);
        } else if (viewType == SUGGESTED_VIDEO) {
            View v3 = LayoutInflater.from(activity).inflate(R.layout.home_rv_layout, null);
            return new SuggestedVideosViewHolder(v3);
        } else if (viewType == SELECT_PREFERENCE) {
            View v4 = LayoutInflater.from(activity).inflate(R.layout.select_prefrence_layout, null);
            return new SelectPreferenceHolder(v4);
        } else if (viewType == SLIDER) {
            View v5 = LayoutInflater.from(activity).inflate(R.layout.home_slider_layout, null);
            return new SliderViewHolder(v5);
        } else if (viewType == POPULARCOURSE) {
            View v6 = LayoutInflater.from(activity).inflate(R.layout.home_rv_layout, null);
            return new PopularCourseViewHolder(v6);
        } else if (viewType == POPULARTEST) {
            View v7 = LayoutInflater.from(activity).inflate(R.layout.home_rv_layout, null);
            return new PopularTestCourseViewHolder(v7);
        } else if (viewType == RATEUS) {
            View v8 = LayoutInflater.from(activity).inflate(R.layout.home_rv_tateus_layout, null);
            return new RateusViewHolder(v8);
        }

        // An unknown type gets an empty plain View. The anonymous subclass is needed because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new View(activity)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.position = position;
        // The type is worked out again with the same mapping used at creation, so each cast below
        // matches the holder that onCreateViewHolder built for this position.
        int type = getItemViewType(position);
        // Every bind rebuilds the row from scratch. Scrolling a row back into view creates new
        // child adapters, and for the second section it sends the daily-dose request again.
        if (type == TOP_BAR) {
            ((TopBarHolder) holder).setData();
        } else if (type == SECOND_SECTION) {
            ((SecondSectionHolder) holder).setData();

        } else if (type == SUGGESTED_VIDEO) {
            ((SuggestedVideosViewHolder) holder).setData(coursesDataArrayList.getSuggested_videos());
        } else if (type == SLIDER) {
            ((SliderViewHolder) holder).setData(coursesDataArrayList.getBanner_list());
        } else if (type == SELECT_PREFERENCE) {
            ((SelectPreferenceHolder) holder).setData(masterRegistrationResponse);
        } else if (type == POPULARCOURSE) {
            ((PopularCourseViewHolder) holder).setData(coursesDataArrayList.getPopular_course());
        } else if (type == POPULARTEST) {
            ((PopularTestCourseViewHolder) holder).setData(coursesDataArrayList.getPopular_test_courses());
        } else if (type == RATEUS) {
            ((RateusViewHolder) holder).setData();
        }
    }

    @Override
    public int getItemCount() {
        // The count is always eight, one per row kind, whatever data the feed has. A row with no
        // data hides its own views instead of being left out.
        return 8;
    }


    @Override
    public int getItemViewType(int position) {
        // For example, position 3 maps to SLIDER and position 7 to RATEUS. Any position outside 0
        // to 7 falls back to TOP_BAR.
        if (position == 0) {
            return TOP_BAR;
        } else if (position == 1) {
            return SECOND_SECTION;
        } else if (position == 2) {
            return SUGGESTED_VIDEO;
        } else if (position == 3) {
            return SLIDER;
        } else if (position == 4) {
            return SELECT_PREFERENCE;
        } else if (position == 5) {
            return POPULARCOURSE;
        } else if (position == 6) {
            return POPULARTEST;
        } else if (position == 7) {
            return RATEUS;
        } else {
            return 0;
        }
    }

    /**
     * Shows a greeting chosen by the time of day, the logged-in user's name and profile picture.
     * Tapping the bar opens that user's profile.
     */
    public class TopBarHolder extends RecyclerView.ViewHolder {

        TextView titleFrontTV, nameTV;
        CircleImageView profilepicIV;
        LinearLayout topBarLL;

        public TopBarHolder(View view) {
            super(view);
            profilepicIV = view.findViewById(R.id.profilepicIV);
            nameTV = view.findViewById(R.id.nameTV);
            titleFrontTV = view.findViewById(R.id.titleFrontTV);
            topBarLL = view.findViewById(R.id.topBarLL);
        }

        public void setData() {
            // Calendar.getInstance uses the device's default time zone, so the greeting follows
            // local time.
            final Calendar c = Calendar.getInstance();
            int hrs = c.get(Calendar.HOUR_OF_DAY);
            // Hours split into 0–11 morning, 12–15 afternoon, 16–20 evening and 21–23 night, so
            // every HOUR_OF_DAY value hits exactly one branch. For example, 15:59 gives hrs 15 and
            // "afternoon", while 16:00 gives 16 and "evening".
            if (hrs < 12 && hrs >= 0) {
                titleFrontTV.setText(R.string.gud_morning);
            } else if (hrs >= 12 && hrs < 16) {
                titleFrontTV.setText(R.string.gud_afternoon);
            } else if (hrs >= 16 && hrs < 21) {
                titleFrontTV.setText(R.string.gud_evening);
            } else if (hrs >= 21 && hrs < 24) {
                titleFrontTV.setText(R.string.gud_night);
            }
            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            // With a stored picture URL, Ion loads the bitmap asynchronously. With an empty URL,
            // the placeholder drawable is set straight away.
            if (!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())) {
                 Ion.with(activity)
                        .load(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                // A null result means the load failed, so the same placeholder as
                                // the no-URL case is shown.
                                if (result != null) {
                                    profilepicIV.setImageBitmap(result);
                                }else {
                                    profilepicIV.setImageResource(R.drawable.boy);
                                }
                            }
                        });
            } else {
                profilepicIV.setImageResource(R.drawable.boy);
            }
            // The id is read again from SharedPreference at click time, not captured at bind time.
            topBarLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.GoToProfileActivity(activity, SharedPreference.getInstance().getLoggedInUser().getId(), true);
                }
            });
        }


    }

    /**
     * Lists the user's stream choices from the registration response vertically and offers a
     * button to edit them.
     */
    public class SelectPreferenceHolder extends RecyclerView.ViewHolder {

        RecyclerView selectStreamRV;

        public SelectPreferenceHolder(View view) {
            super(view);
            selectStreamRV = (RecyclerView) view.findViewById(R.id.selectStreamRV);
        }

        public void setData(MasterRegistrationResponse masterRegistrationResponse) {
            // A new layout manager and adapter are attached on each bind, built from the response
            // passed in by onBindViewHolder.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            selectStreamRV.setLayoutManager(linearLayoutManager);
            ChooseCourseSelectionAdapter chooseCourseSelectionAdapter = new ChooseCourseSelectionAdapter(activity, masterRegistrationResponse);
            selectStreamRV.setAdapter(chooseCourseSelectionAdapter);
            // The slide-right layout animation is set after the adapter, so it plays on the next
            // layout pass of the child list.
            final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity.getApplicationContext(), R.anim.layout_slide_right);
            selectStreamRV.setLayoutAnimation(controller);
            // The edit control lives in the row layout and is looked up at bind time, not cached
            // in the constructor.
            itemView.findViewById(R.id.editPreferencesTV).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SelectPreferenceActivity.class);
                    // The whole registration response goes in as an extra, which compiles only
                    // because it is Serializable or Parcelable. The position extra is always 0
                    // here.
                    intent.putExtra("master_registration_hit_response", masterRegistrationResponse);
                    intent.putExtra("position", 0);
                    activity.startActivity(intent);
                }
            });
        }

    }

    /**
     * Shows the daily-dose strip. It first works out which stored main category to use, then
     * requests that category's items from the server.
     */
    public class SecondSectionHolder extends RecyclerView.ViewHolder {
        RecyclerView dailyDoseRV;
        LinearLayout dailyDoseLL;
        ArrayList<DailyDoseMenu> dailyDoseMenuArrayList;
        ArrayList<StreamResponse> mainCategory;
        StreamResponse streamResponse;
        TextView noDataTV;
        String main_cat;
        /**
         * Insertion-ordered, so its first key is the first category stored. That first key is the
         * fallback choice when no other match is found.
         */
        public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> SelectedPrefs;
        public ArrayList<SubStreamResponse> subCategory;
        TextView dailyDoseViewAll;

        public SecondSectionHolder(View view) {
            super(view);
            dailyDoseViewAll = view.findViewById(R.id.dailyDoseViewAll);
            noDataTV = view.findViewById(R.id.noDataTV);
            dailyDoseRV = (RecyclerView) view.findViewById(R.id.dailyDoseRV);
            dailyDoseLL = (LinearLayout) view.findViewById(R.id.dailyDoseLL);
        }

        /**
         * Fresh lists on every bind keep categories and items from an earlier bind from piling up.
         */
        public void setData() {
            dailyDoseMenuArrayList = new ArrayList<>();
            mainCategory = new ArrayList<>();
            subCategory = new ArrayList<>();
            SelectedPrefs = new LinkedHashMap<>();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            dailyDoseRV.setLayoutManager(linearLayoutManager);
            // Must run before API_DAILY_DOSE, because the request is built from main_cat, which
            // this call sets.
            getMainCategory();
            API_DAILY_DOSE();
            dailyDoseViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, CourseActivity.class);
                    intent.putExtra("frag_type", "daily_dose_home");
                    activity.startActivity(intent);

                }
            });
        }

        private void getMainCategory() {
            // Replaces the map made in setData with the stored "category" record through an
            // unchecked cast. When nothing is stored, or the map is empty, main_cat keeps its
            // earlier value, which is null for a new holder.
            SelectedPrefs = (LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>>) Helper.getStorageInstance(activity).getRecordObject("category");
            if (SelectedPrefs != null && !SelectedPrefs.keySet().isEmpty()) {
                // Walks the keys in insertion order, collecting each stream into mainCategory and
                // flattening its sub-stream lists into subCategory.
                Iterator temp = SelectedPrefs.keySet().iterator();
                while (temp.hasNext()) {
                    StreamResponse key = (StreamResponse) temp.next();
                    mainCategory.add(key);
                    ArrayList<SubStreamResponse> subStreamList = SelectedPrefs.get(key);
                    subCategory.addAll(subStreamList);
                }
                // A non-empty "subtitle" means a category was chosen before. The stored
                // "daily_dose_title" record is tried first, then a category whose text name equals
                // the subtitle.
                if (!SharedPreference.getInstance().getString("subtitle").isEmpty()) {
                    streamResponse = (StreamResponse) Helper.getStorageInstance(activity).getRecordObject("daily_dose_title");
                    if (streamResponse != null) {
                        main_cat = streamResponse.getId();
                    }
                    // A name match sets main_cat but only fills streamResponse when no record was
                    // found. For example, if the record has id 7 and the match has id 3, main_cat
                    // is briefly 3 and then set back to 7 by the final block.
                    for (int i = 0; i < mainCategory.size(); i++) {
                        if (SharedPreference.getInstance().getString("subtitle").equals(mainCategory.get(i).getText_name())) {
                            main_cat = mainCategory.get(i).getId();
                            if (streamResponse == null) {
                                streamResponse = mainCategory.get(i);
                            }
                            break;
                        }
                    }
                } else {
                    // With no saved subtitle, the first category in map order is chosen.
                    main_cat = mainCategory.get(0).getId();
                    streamResponse = mainCategory.get(0);
                }

                // Sets the final subtitle and main_cat: the stored "daily_dose_title" record wins
                // when it exists, otherwise the category matching "subtitle" or the first stored
                // category is used. "subtitle" is
                // rewritten each time so that it always names the category that main_cat points
                // to.
                if (streamResponse != null) {
                    SharedPreference.getInstance().putString("subtitle", String.format("%s", streamResponse.getText_name()));
                    main_cat = streamResponse.getId();
                } else {
                    SharedPreference.getInstance().putString("subtitle", String.format("%s", mainCategory.get(0).getText_name()));
                    main_cat = mainCategory.get(0).getId();
                }

            }
        }

        private void API_DAILY_DOSE() {
            // Without a connection, no request is sent and the row keeps whatever views it last
            // had.
            if (Helper.isConnected(activity)) {
                WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
                Call<JsonObject> callDailyDoseList = webInterface.API_DAILY_DOSE(main_cat, SharedPreference.getInstance().getLoggedInUser().getId());
                // The call is asynchronous. On Android, Retrofit delivers these callbacks on the
                // main thread, so they can update views directly.
                callDailyDoseList.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit gives a null body for unsuccessful responses, which leaves the
                        // row unchanged without any message.
                        if (response.body() != null) {
                            JsonObject jsonObject = response.body();
                            try {
                                // The Gson tree is turned into org.json through its string form so
                                // that optString and optJSONArray can be used. Each array element
                                // is then read back with Gson into a DailyDoseMenu.
                                JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                                Gson gson = new Gson();
                                Log.e("TAG", jsonObject1.toString());
                                // optString turns both a JSON boolean true and the string "true"
                                // into "true", so either form passes.
                                if (jsonObject1.optString("status").equals("true")) {
                                    // If "data" is missing, optJSONArray returns null and the
                                    // length() call throws. The catch below then logs the
                                    // exception and the row stays as it was.
                                    JSONArray jsonArray = jsonObject1.optJSONArray("data");
                                    // Clearing before refilling keeps a repeated response from
                                    // adding duplicate items.
                                    if (dailyDoseMenuArrayList.size() > 0) {
                                        dailyDoseMenuArrayList.clear();
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DailyDoseMenu dailyDoseMenu = gson.fromJson(jsonArray.opt(i).toString(), DailyDoseMenu.class);
                                        dailyDoseMenuArrayList.add(dailyDoseMenu);
                                    }
                                    initDailyDoseAdapter();
                                } else {
                                    // A status other than "true" hides the whole daily-dose
                                    // section.
                                    dailyDoseLL.setVisibility(View.GONE);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure only shows the exception's message as a short toast;
                        // the row is not changed.
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_error_message), Toast.LENGTH_LONG).show();
            }
        }

        private void initDailyDoseAdapter() {
            // "main_cat_id" is stored only when items came back, so it always names a category
            // that returned data.
            if (dailyDoseMenuArrayList.size() > 0) {
                SharedPreference.getInstance().putString("main_cat_id", main_cat);
                DailyDoseMenuAdapter dailyDoseMenuAdapter = new DailyDoseMenuAdapter(activity, dailyDoseMenuArrayList, main_cat);
                dailyDoseRV.setAdapter(dailyDoseMenuAdapter);
                dailyDoseRV.setVisibility(View.VISIBLE);
                noDataTV.setVisibility(View.GONE);
                dailyDoseLL.setVisibility(View.VISIBLE);
            } else {
                // With an empty list, the strip and its container are hidden and the no-data text
                // is made visible.
                dailyDoseRV.setVisibility(View.GONE);
                noDataTV.setVisibility(View.VISIBLE);
                dailyDoseLL.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Shows the banners in a ViewPager with a row of page dots. A Timer advances the pages on its
     * own.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout view_pagerRL;
        LinearLayout layoutDots, my_root_layoutLL;
        RecyclerView RV;
        TextView viewAllTV, practiceNameTV;
        /**
         * Rebuilt from scratch each time a page is selected; one ImageView per banner.
         */
        private ImageView[] dots;
        private final LinearLayout dotsLayout;
        private final ViewPager ibt_frag_home_VP;
        /**
         * One timer per holder; the earlier one is cancelled before a new one is made, so
         * rebinding does not stack timers.
         */
        private Timer timer;


        public SliderViewHolder(View view) {
            super(view);
            layoutDots = view.findViewById(R.id.layoutDots);
            view_pagerRL = view.findViewById(R.id.view_pagerRL);
            my_root_layoutLL = view.findViewById(R.id.my_root_layoutLL);
            ibt_frag_home_VP = view.findViewById(R.id.ibt_frag_home_VP);
            dotsLayout = view.findViewById(R.id.layoutDots);
        }

        public void setData(List<Banner> bannerArrayList) {
            initSlider(bannerArrayList);
        }

        private void initSlider(List<Banner> bannerArrayList) {
            // An empty banner list hides both containers and starts no timer.
            if (bannerArrayList.size() > 0) {
                // Draws the dots with the first page highlighted before the pager shows anything.
                addBottomDots(0);
                view_pagerRL.setVisibility(View.VISIBLE);
                my_root_layoutLL.setVisibility(View.VISIBLE);

                BannerVPAdapter1 bannerVPAdapter = new BannerVPAdapter1(activity, bannerArrayList, true);
                ibt_frag_home_VP.setAdapter(bannerVPAdapter);
                ibt_frag_home_VP.addOnPageChangeListener(viewPagerPageChangeListener);
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // The first tick comes after 4 s and then one every 6 s. Timer runs its tasks on
                // its own background thread, which is why MyTimer posts its work to the UI thread.
                timer.scheduleAtFixedRate(new SliderViewHolder.MyTimer(), 4000, 6000);

                // The scroller swap happens after the adapter is set and affects only the
                // animation speed of later page changes.
                changePagerScroller();
            } else {
                view_pagerRL.setVisibility(View.GONE);
                my_root_layoutLL.setVisibility(View.GONE);
            }

        }

        /**
         * Makes every page change take 3000 ms, whatever duration ViewPager asks for. Both
         * startScroll overloads call the five-argument super with the fixed duration.
         */
        public class ViewPagerScroller extends Scroller {
            private final int mScrollDuration = 3000;

            public ViewPagerScroller(Context context) {
                super(context);
            }

            public ViewPagerScroller(Context context, Interpolator interpolator) {
                super(context, interpolator);
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                super.startScroll(startX, startY, dx, dy, mScrollDuration);
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy) {
                super.startScroll(startX, startY, dx, dy, mScrollDuration);
            }
        }

        //  Replace the pager's scroller via reflection to slow down page changes
        private void changePagerScroller() {
            // The field is private in ViewPager and is reached through reflection. If it cannot be
            // found or set, the exception is logged and the pager keeps its default scroller.
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                ViewPagerScroller scroller = new ViewPagerScroller(ibt_frag_home_VP.getContext());
                mScroller.set(ibt_frag_home_VP, scroller);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        /**
         * Each tick works out the next page from getCurrentItem, not from this field, so a manual
         * swipe between ticks sets where the next tick starts.
         */
        private int currentIndex = 0;

        /**
         * Reads the banner list from the feed on every tick, the same list passed to the pager
         * adapter at bind time.
         */
        class MyTimer extends TimerTask {
            @Override
            public void run() {
                // ViewPager must be changed on the main thread, so the paging step is posted
                // through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Advances one page per tick and wraps from the last banner back to the
                        // first. With 3 banners the pages go 0 → 1 → 2 → 0. currentIndex is taken
                        // from getCurrentItem and is reset to 0 on the wrap.
                        if (ibt_frag_home_VP.getCurrentItem() < coursesDataArrayList.getBanner_list().size() - 1) {
                            currentIndex = ibt_frag_home_VP.getCurrentItem() + 1;
                            ibt_frag_home_VP.setCurrentItem(currentIndex, true);
                        } else if (ibt_frag_home_VP.getCurrentItem() == coursesDataArrayList.getBanner_list().size() - 1) {
                            ibt_frag_home_VP.setCurrentItem(0, true);
                            currentIndex = 0;
                        } else if (ibt_frag_home_VP.getCurrentItem() == 2) {
                            ibt_frag_home_VP.setCurrentItem(3, true);
                        } else if (ibt_frag_home_VP.getCurrentItem() == 3) {
                            ibt_frag_home_VP.setCurrentItem(0, true);
                        }
                    }
                });
            }
        }

        ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ibt_frag_home_VP.getAdapter().getCount();

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the dots for every newly selected page, so the highlight follows both
                // swipes and timer moves.
                addBottomDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        private void addBottomDots(int currentPage) {
            // Old dots are removed first, so repeated calls never add extra dots.
            dotsLayout.removeAllViews();
            // A single banner shows no dots at all. With 3 banners and page 2, three plain dots
            // are added and then the third is switched to the selected drawable.
            if (coursesDataArrayList.getBanner_list().size() > 1) {
                dots = new ImageView[coursesDataArrayList.getBanner_list().size()];
                for (int i = 0; i < dots.length; i++) {
                    dots[i] = new ImageView(activity);
                    dots[i].setImageResource(R.drawable.nonselecteditem_dot);
                    dots[i].setPadding(5, 5, 5, 0);
                    dotsLayout.addView(dots[i]);
                }
                if (dots.length > 0) {
                    dots[currentPage].setImageResource(R.drawable.selecteditem_dot);
                }
            }
        }
    }

    /**
     * Shows the suggested videos in a horizontal list with a view-all link.
     */
    public class SuggestedVideosViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ibt_single_item_RL;
        LinearLayout ibt_single_item_LL;
        RecyclerView RV;
        TextView viewAllTV, practiceNameTV, practiceNameTV2;
        Timer timer;
        LinearLayoutManager LM;

        public SuggestedVideosViewHolder(View view) {
            super(view);
            practiceNameTV = view.findViewById(R.id.practiceNameTV);
            practiceNameTV2 = view.findViewById(R.id.practiceNameTV2);
            viewAllTV = view.findViewById(R.id.viewAllTV);
            RV = view.findViewById(R.id.ibt_practice_single_RV);
            ibt_single_item_LL = view.findViewById(R.id.ibt_single_item_LL);
            ibt_single_item_RL = view.findViewById(R.id.ibt_single_item_RL);
        }


        public void setData(final List<Video> suggestedVideo) {
            // A null or empty list hides both containers of the row.
            if (suggestedVideo != null && suggestedVideo.size() > 0) {
                practiceNameTV.setText(activity.getResources().getString(R.string.recommanded_learning));
                practiceNameTV2.setText(activity.getResources().getString(R.string.all_the_content_handpicked_for_you));
                // The second title is set and then hidden right away, so only the first title
                // shows.
                practiceNameTV2.setVisibility(View.GONE);
                // This row uses the HomeRVAdapter1 constructor that takes the number first, unlike
                // the two popular rows.
                HomeRVAdapter1 itemVPAdapter1 = new HomeRVAdapter1(2, activity, suggestedVideo);
                LM = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                RV.setLayoutManager(LM);
                RV.setAdapter(itemVPAdapter1);
                // View-all opens SuggestedVideoViewAllActivity with no extras.
                viewAllTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, SuggestedVideoViewAllActivity.class);
                        activity.startActivity(intent);
                    }
                });
            } else {
                ibt_single_item_LL.setVisibility(View.GONE);
                ibt_single_item_RL.setVisibility(View.GONE);
            }

        }

        private void changePagerScroller() {
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                ViewPagerScroller scroller = new ViewPagerScroller(RV.getContext());
                mScroller.set(RV, scroller);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        public class ViewPagerScroller extends Scroller {
            private final int mScrollDuration = 3000;

            public ViewPagerScroller(Context context) {
                super(context);
            }

            public ViewPagerScroller(Context context, Interpolator interpolator) {
                super(context, interpolator);
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                super.startScroll(startX, startY, dx, dy, mScrollDuration);
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy) {
                super.startScroll(startX, startY, dx, dy, mScrollDuration);
            }
        }

        private int currentIndex = 0;

        class MyTimer extends TimerTask {
            List<Video> suggestedVideo;

            MyTimer(List<Video> suggestedVideo) {
                this.suggestedVideo = suggestedVideo;
            }

            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        int pos = LM.findLastCompletelyVisibleItemPosition();
                        if (pos < suggestedVideo.size() - 1) {
                            currentIndex = currentIndex + 1;
                            RV.smoothScrollToPosition(currentIndex);
                        } else if (pos == suggestedVideo.size() - 1) {
                            RV.smoothScrollToPosition(0);
                            currentIndex = 0;
                        } else if (pos == 2) {
                            RV.smoothScrollToPosition(3);
                        } else if (pos == 3) {
                            RV.smoothScrollToPosition(0);
                        }
                    }
                });
            }
        }

    }

    /**
     * Shows popular courses in a horizontal list. Its view-all link hands the course type ids to
     * the listener instead of starting an activity itself.
     */
    public class PopularCourseViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout  ibt_single_item_RL;
        DiscreteScrollView item_picker;
        LinearLayout  ibt_single_item_LL;
        RecyclerView RV;
        TextView viewAllTV, practiceNameTV, practiceNameTV2;
        Timer timer;
        LinearLayoutManager LM;

        public PopularCourseViewHolder(View view) {
            super(view);
            item_picker=view.findViewById(R.id.item_picker);
            practiceNameTV = view.findViewById(R.id.practiceNameTV);
            practiceNameTV2 = view.findViewById(R.id.practiceNameTV2);
            viewAllTV = view.findViewById(R.id.viewAllTV);
            RV = view.findViewById(R.id.ibt_practice_single_RV);
            ibt_single_item_LL = view.findViewById(R.id.ibt_single_item_LL);
            ibt_single_item_RL = view.findViewById(R.id.ibt_single_item_RL);
            // The second title is hidden once, when the holder is created, because this row never
            // shows it.
            practiceNameTV2.setVisibility(View.GONE);
        }


        public void setData(final ArrayList<Courselist> coursesData) {
            // Null or empty data hides both containers; otherwise the title is set and a new
            // horizontal adapter is attached.
            if (coursesData != null && coursesData.size() > 0) {
                practiceNameTV.setText(activity.getResources().getString(R.string.popularcourse));
                HomeRVAdapter1 itemVPAdapter1 = new HomeRVAdapter1(activity,1, coursesData);
                LM = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                RV.setLayoutManager(LM);
                RV.setAdapter(itemVPAdapter1);
                viewAllTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String bought = "1";
                        // Passes the literal "1", the course type ids read from the section
                        // divider at click time, and null as the third argument.
                        onItemClickListener.onItemClick(bought, coursesDataArrayList.getSectionDivider().getCourseTypeIds(), null);
                    }
                });
            } else {
                ibt_single_item_LL.setVisibility(View.GONE);
                ibt_single_item_RL.setVisibility(View.GONE);
            }

        }

        private void changePagerScroller() {
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                ViewPagerScroller scroller = new ViewPagerScroller(RV.getContext());
                mScroller.set(RV, scroller);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        public class ViewPagerScroller extends Scroller {
            private final int mScrollDuration = 3000;

            public ViewPagerScroller(Context context) {
                super(context);
            }

            public ViewPagerScroller(Context context, Interpolator interpolator) {
                super(context, interpolator);
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                super.startScroll(startX, startY, dx, dy, mScrollDuration);
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy) {
                super.startScroll(startX, startY, dx, dy, mScrollDuration);
            }
        }

        private int currentIndex = 0;

        class MyTimer extends TimerTask {
            ArrayList<Courselist> coursesData;

            MyTimer(ArrayList<Courselist> coursesData) {
                this.coursesData = coursesData;
            }

            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        int pos = LM.findLastCompletelyVisibleItemPosition();
                        if (pos < coursesData.size() - 1) {
                            currentIndex = currentIndex + 1;
                            RV.smoothScrollToPosition(currentIndex);
                        } else if (pos == coursesData.size() - 1) {
                            RV.smoothScrollToPosition(0);
                            currentIndex = 0;
                        } else if (pos == 2) {
                            RV.smoothScrollToPosition(3);
                        } else if (pos == 3) {
                            RV.smoothScrollToPosition(0);
                        }
                    }
                });
            }
        }

    }

    /**
     * Works like the popular-course row, but with the test title and the section divider's test
     * type ids.
     */
    public class PopularTestCourseViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ibt_single_item_RL;
        LinearLayout ibt_single_item_LL;
        RecyclerView RV;
        TextView viewAllTV, practiceNameTV, practiceNameTV2;

        public PopularTestCourseViewHolder(View view) {
            super(view);
            practiceNameTV = view.findViewById(R.id.practiceNameTV);
            practiceNameTV2 = view.findViewById(R.id.practiceNameTV2);
            viewAllTV = view.findViewById(R.id.viewAllTV);
            RV = view.findViewById(R.id.ibt_practice_single_RV);
            ibt_single_item_LL = view.findViewById(R.id.ibt_single_item_LL);
            ibt_single_item_RL = view.findViewById(R.id.ibt_single_item_RL);
            practiceNameTV2.setVisibility(View.GONE);

        }

        public void setData(final ArrayList<Courselist> coursesData) {
            if (coursesData != null && coursesData.size() > 0) {
                practiceNameTV.setText(activity.getResources().getString(R.string.populartest));
                HomeRVAdapter1 itemVPAdapter1 = new HomeRVAdapter1(activity,1, coursesData);
                // The layout manager is made inline and not kept in a field.
                RV.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                RV.setAdapter(itemVPAdapter1);
                viewAllTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String bought = "1";
                        // Type ids are read when the user clicks, so they reflect the feed at that
                        // moment.
                        onItemClickListener.onItemClick(bought, coursesDataArrayList.getSectionDivider().getTestTypeIds(), null);
                    }
                });

            } else {
                ibt_single_item_LL.setVisibility(View.GONE);
                ibt_single_item_RL.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the app name, social-link icons taken from stored institute data, and a link to the
     * latest YouTube list.
     */
    public class RateusViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rateUsRL;
        TextView appNameTV;
        ImageView fbIcon, linkedinIcon, twitterIcon, youtubeIcon, instagramIcon;

        public RateusViewHolder(View view) {
            super(view);
            rateUsRL = view.findViewById(R.id.rateUsRL);
            fbIcon = view.findViewById(R.id.fbIcon);
            linkedinIcon = view.findViewById(R.id.linkedinIcon);
            twitterIcon = view.findViewById(R.id.twitterIcon);
            youtubeIcon = view.findViewById(R.id.youtubeIcon);
            instagramIcon = view.findViewById(R.id.instagramIcon);
            appNameTV=view.findViewById(R.id.appNameTV);
        }

        public void setData() {
            // The app name from resources is shown in upper case.
            appNameTV.setText(activity.getResources().getString(R.string.app_name).toUpperCase());
            // A URL counts as a link only if it is neither "#" nor empty. For example, an fbUrl of
            // "#" leaves the icon as the layout set it. This code only ever makes icons visible;
            // their starting visibility comes from the layout.
            if(!SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getFbUrl().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getFbUrl())){
                fbIcon.setVisibility(View.VISIBLE);
            }
            if(!SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getInstagramURL().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getInstagramURL())){
                instagramIcon.setVisibility(View.VISIBLE);
            }
            if(!SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getTwitterURL().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getTwitterURL())){
                twitterIcon.setVisibility(View.VISIBLE);
            }
            if(!SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getLinkdinURL().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getLinkdinURL())){
                linkedinIcon.setVisibility(View.VISIBLE);
            }
            if(!SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getYoutubeURL().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getYoutubeURL())){
                youtubeIcon.setVisibility(View.VISIBLE);
            }
            // Each listener reads its URL again from SharedPreference at click time, so a value
            // stored after binding is still used.
            fbIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getFbUrl());
                }
            });
            linkedinIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getLinkdinURL());
                }
            });
            twitterIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getTwitterURL());
                }
            });
            youtubeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getYoutubeURL());
                }
            });
            instagramIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getInstagramURL());
                }
            });
            // Looked up from itemView at bind time; it opens LatestYoutubeViewAllActivity with no
            // extras.
            itemView.findViewById(R.id.latestYoutubeTV).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, LatestYoutubeViewAllActivity.class));
                }
            });
        }

        /**
         * Hands the URL unchanged to Helper.GoToWebViewActivity together with the activity.
         */
        public void gotoWebView(String url){
            Helper.GoToWebViewActivity(activity,url);
        }
    }

}
