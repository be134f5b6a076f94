/*
 * Plays a video in an embedded YouTube web view and surrounds it with a live chat, a live viewer
 * count, a doubts panel and lists of related notes and tests. The Video passed in the launching
 * intent drives all of it: its file URL gives the embed id, its chat node switches the chat and
 * presence features on or off, and its live flag decides whether the doubts panel is offered. Chat
 * messages and presence records are kept in Firebase Realtime Database and stay current through
 * value listeners that onDestroy removes. Related notes and tests come from one Retrofit endpoint
 * called with a type of notes or test. onResume and onPause add and remove this user's presence
 * record, and onConfigurationChanged swaps between a portrait layout with a docked chat and a
 * full-screen landscape layout with an overlay chat.
 */
package com.dravotor.main.app.Common;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Courses.Adapter.BookmarkVideoAdapter;
import com.dravotor.main.app.Courses.Adapter.ChatNewFragment;
import com.dravotor.main.app.Courses.Fragment.DoubtFragment;
import com.dravotor.main.app.Model.Courses.Faculty;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Adapter.ChatAdapter;
import com.dravotor.main.app.video.Model.chatPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewQuality extends AppCompatActivity {
    /**
     * Page counter for chat history. Each swipe-to-refresh raises it by one, and loadMessage then
     * asks for currentPage times TOTAL_ITEM_TO_LOAD messages, so the window grows 10, 20, 30 and
     * so on.
     */
    int currentPage = 1;
    /**
     * Number of presence entries under this video's online node, refreshed by the listener that
     * getLiveCount registers.
     */
    long Livecount;
    private static final int TOTAL_ITEM_TO_LOAD = 10;
    SwipeRefreshLayout swipeRefreshLayout;
    WebView webView;
    YTubePlayerView youTubeView;
    ImageView fullscreen_buttonIV, shareVideoIV;
    TextView titleTV, descriptionTV, liveCountTV;
    String videoId;
    RelativeLayout videoRL;
    YTubePlayerView youtubePlayerView;
    ImageView ivSend, ivChat, trans_iv_send,liveIIV;
    EditText etMessage, chat_massage;
    RecyclerView recyclerChat, trans_recycler_view, relatedNotesPDFRV;
    DatabaseReference mFirebaseDatabaseReference, mFirebaseDatabaseReferenceLive;
    Query chatQuery;
    ValueEventListener chatListener, liveCountListener;
    /**
     * Single list behind both chat adapters, so the docked chat and the landscape overlay always
     * show the same messages. Every Firebase chat listener clears and refills it on each change.
     */
    ArrayList<chatPojo> arrChat = new ArrayList<>();
    ChatAdapter chatAdapter, chatAdapter1;
    LinearLayout trans_llChat, llChat;
    LinearLayoutManager linearLayoutManager, linearLayoutManager1;
    ProgressDialog progressBar;
    Button buttonShowDoubt, button_notes, button_tests;
    FrameLayout doubtFL;
    BookmarkVideoAdapter bookmarkVideoAdapter;
    AppPermissionHitResponse appPermissionHitResponse;
    /**
     * Video read from the launching intent. Most methods use it without a null check, so the
     * activity expects the extra to be present.
     */
    Video data;
    /**
     * Most recently requested kind of related content, notes or test. The adapter setters read
     * this field, not their own argument, to decide whether to build a new adapter.
     */
    String contentType = "";
    ArrayList<Video> notesArrayList = new ArrayList<>();
    ArrayList<Quiz_Basic_Info> testSeriesArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored theme is applied before setContentView, the point at which views are inflated
        // with the current theme.
        String theme = SharedPreference.getInstance().getString("app_theme");
        SetThemeDynamic.setThemeDynamic(this, theme);
        setContentView(R.layout.activity_web_view_quality);
        Helper.enableScreenShot(this);

        titleTV = findViewById(R.id.titleTV);
        descriptionTV = findViewById(R.id.descriptionTV);
        liveCountTV = findViewById(R.id.liveCountTV);
        shareVideoIV = findViewById(R.id.shareVideoIV);
        button_notes = findViewById(R.id.button_notes);
        button_tests = findViewById(R.id.button_tests);
        buttonShowDoubt = findViewById(R.id.buttonShowDoubt);
        doubtFL = findViewById(R.id.doubtFL);
        liveIIV = findViewById(R.id.liveIIV);
        shareVideoIV.setVisibility(View.VISIBLE);

        progressBar = ProgressDialog.show(this, "", "loading...");

        shareVideoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are only delivered after onCreate returns, and data is assigned further
                // down in onCreate, so it is set by the time this runs. The share uses the video
                // id, title and thumbnail plus the stored user id and topic id.
                String vidId = data.getId();
                String userId = SharedPreference.getInstance().getString("id");
                String topicId = SharedPreference.getInstance().getString("topic_id_new");
                Helper.shareVideo(vidId, userId, topicId, WebViewQuality.this,data.getTitle(), data.getThumbnail_url());
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        recyclerChat = findViewById(R.id.recycler_view);
        relatedNotesPDFRV = findViewById(R.id.relatedNotesPDFRV);
        trans_recycler_view = findViewById(R.id.trans_recycler_view);
        ivChat = findViewById(R.id.live_chat_image);
        trans_llChat = findViewById(R.id.trans_Layout);
        llChat = findViewById(R.id.linearLayout);

        // Every later step reads this object, so it is loaded before any view is filled in.
        data = (Video) getIntent().getSerializableExtra("data");
        youTubeView = findViewById(R.id.youTubeView);
        // youTubeView, youtubePlayerView and webView all look up the same view id. Because
        // youtubePlayerView is later assigned to webView, the player view is a WebView subtype.
        youtubePlayerView = findViewById(R.id.youTubeView);
        webView = findViewById(R.id.youTubeView);
        videoRL = findViewById(R.id.videoRL);
        ivChat.setSelected(true);
        liveIIV.setSelected(true);

        Log.e("FILE_URL", "" + data.getFile_url());
        String file_url = data.getFile_url();
        // For a URL ending in /abc123 the loop below leaves abc123 in videoId. String.split drops
        // trailing empty strings, so a URL ending in /abc123/ also yields abc123.
        String temp[] = file_url.split("/");

        // The last path segment of the file URL is taken as the video id
        for (String s : temp) {
            Log.e("FILE_URL", "" + s);
            videoId = s;
        }

        fullscreen_buttonIV = findViewById(R.id.fullscreen_buttonIV);
        fullscreen_buttonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the requested orientation changes here. The layout changes for full screen
                // are made in onConfigurationChanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        titleTV.setText(data.getTitle());
        descriptionTV.setText(data.getDescription());
        // A non-empty chat node turns on the chat, the live count and the presence writes in
        // onResume and onPause. With an empty node none of the Firebase listeners are created.
        if (!data.getChat_node().isEmpty()) {
            fireBaseOperation();
            getLiveCount();
            liveCountTV.setVisibility(View.VISIBLE);
            llChat.setVisibility(View.VISIBLE);
            liveIIV.setVisibility(View.VISIBLE);
        } else {
            liveCountTV.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
            liveIIV.setVisibility(View.GONE);
        }
        setProgressBarVisibility(true);
        youTubeView = new YTubePlayerView(this);
        youTubeView.setInstanseOfActivity(this);
        webView = youtubePlayerView;
        // The embed address is built from the id taken from the last URL segment and is loaded
        // into the player view from the layout.
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);

        // A live video shows no doubts button. Here the flag is compared case-insensitively, and
        // further down it is compared exactly, which agrees for the value 1.
        if (data.getIs_live().equalsIgnoreCase("1")) {
            buttonShowDoubt.setVisibility(View.GONE);
        } else {
            buttonShowDoubt.setVisibility(View.VISIBLE);
        }

        buttonShowDoubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles the panel that holds the doubt fragment added below.
                if (doubtFL.getVisibility() == View.GONE)
                    doubtFL.setVisibility(View.VISIBLE);
                else doubtFL.setVisibility(View.GONE);
            }
        });

        button_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lists are cleared before a new request, so each reply replaces the list
                // contents instead of appending to the previous result.
                notesArrayList.clear();
                testSeriesArrayList.clear();
                contentType = "notes";
                GET_NOTES_RELATED(contentType, true);

            }
        });

        button_tests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notesArrayList.clear();
                testSeriesArrayList.clear();
                contentType = "test";
                GET_TEST_RELATED(contentType, true);
            }
        });

        // The doubt fragment is attached only for a non-live video and only when a faculty list is
        // stored. Otherwise the panel stays empty.
        if (!data.getIs_live().equals("1")) {
            ArrayList<Faculty> facultyList = SharedPreference.getInstance().getFaculty();

            if (facultyList != null) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.doubtFL, ChatNewFragment.newInstance(facultyList, data.getId()))
                        .commit();
            }
        }
        // Both kinds of related content load when the screen opens, with isCustomClicked false.
        // The test request is started second, so contentType ends up as test.
        performNotesClick();
        performTestClick();

        liveIIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The icon switches the area below the video between the related-content list
                    // and the chat. A selected icon means the chat is showing.
                    if(relatedNotesPDFRV.getVisibility()==View.GONE)
                    {
                        relatedNotesPDFRV.setVisibility(View.VISIBLE);
                        llChat.setVisibility(View.GONE);
                        recyclerChat.setVisibility(View.GONE);
                        liveIIV.setSelected(false);
                    }else {
                        relatedNotesPDFRV.setVisibility(View.GONE);
                        llChat.setVisibility(View.VISIBLE);
                        recyclerChat.setVisibility(View.VISIBLE);
                        liveIIV.setSelected(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Loads notes without marking the request as a button press. It is called from onCreate so
     * that the notes button's visibility reflects whether any notes exist.
     */
    public void performNotesClick() {
        notesArrayList.clear();
        testSeriesArrayList.clear();
        contentType = "notes";
        GET_NOTES_RELATED(contentType, false);
    }

    public void performTestClick() {
        notesArrayList.clear();
        testSeriesArrayList.clear();
        contentType = "test";
        GET_TEST_RELATED(contentType, false);
    }

    /**
     * Requests related notes for this user and video. A successful reply with status true is
     * parsed item by item into Video objects and handed to setNotesRelatedAdapter. Any other
     * status hides the notes button.
     */
    private void GET_NOTES_RELATED(String type, boolean isCustomClicked) {
        //Loading data from API to Pojo Class list
        if (Helper.isConnected(this)) {
            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                    .API_GET_SAVE_STUDYVIDEO(SharedPreference.getInstance().getLoggedInUser().getId(),
                            data.getId(), type);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // A reply without a body, such as an HTTP error, is dropped without any
                    // message to the user.
                    if (response.body() != null) {
                        JsonObject result = response.body();

                        JSONObject jsonObject;
                        try {
                            // The Gson tree is converted to org.json so the opt accessors can read
                            // missing keys as empty values instead of throwing.
                            jsonObject = new JSONObject(result.toString());
                            Gson gson = new Gson();

                            Log.e("TAG", jsonObject.toString());

                            // Status arrives as text and must equal the string true. Otherwise the
                            // auth_code is passed to RetrofitResponse.GetApiData before the server
                            // message is logged.
                            if (jsonObject.optString("status").equals("true")) {

                                JSONArray arrayCategory = jsonObject.optJSONArray("data");

                                for (int i = 0; i < arrayCategory.length(); i++) {
                                    if (type.equalsIgnoreCase("notes")) {
                                        // Each array element is converted back to JSON text and
                                        // mapped by Gson onto a Video.
                                        notesArrayList.add(gson.fromJson(jsonObject.optJSONArray("data").get(i).toString(), Video.class));
                                    }
                                }
                                setNotesRelatedAdapter(type, isCustomClicked);
                            } else {
                                RetrofitResponse.GetApiData(WebViewQuality.this, jsonObject.optString("auth_code"));
                                Log.e("", "" + jsonObject.getString("message"));
                                button_notes.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failures only show the exception message, and the lists stay as
                    // they were cleared before the request.
                    Toast.makeText(WebViewQuality.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // When offline no request is made, so the lists stay empty after the earlier clear.
            Toast.makeText(this, R.string.internet_error_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same endpoint as the notes request, called with type test. Items are mapped onto
     * Quiz_Basic_Info, and a status other than true hides the tests button.
     */
    private void GET_TEST_RELATED(String type, boolean isCustomClicked) {
        //Loading data from API to Pojo Class list
        if (Helper.isConnected(this)) {
            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                    .API_GET_SAVE_STUDYVIDEO(SharedPreference.getInstance().getLoggedInUser().getId(),
                            data.getId(), type);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.body() != null) {
                        JsonObject result = response.body();

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result.toString());
                            Gson gson = new Gson();

                            Log.e("TAG", jsonObject.toString());

                            if (jsonObject.optString("status").equals("true")) {

                                JSONArray arrayCategory = jsonObject.optJSONArray("data");

                                for (int i = 0; i < arrayCategory.length(); i++) {
                                    // The filter reads the type argument, so items are kept even
                                    // if another button was pressed before this reply arrives.
                                    if (type.equalsIgnoreCase("test")) {
                                        testSeriesArrayList.add(gson.fromJson(jsonObject.optJSONArray("data").get(i).toString(), Quiz_Basic_Info.class));
                                    }
                                }
                                setTestRelatedAdapter(type, isCustomClicked);
                            } else {
                                RetrofitResponse.GetApiData(WebViewQuality.this, jsonObject.optString("auth_code"));
                                Log.e("", "" + jsonObject.getString("message"));
                                button_tests.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(WebViewQuality.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.internet_error_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Attaches the related-content list after a notes reply. A new adapter over notesArrayList is
     * built only when the request came from the button and notes is still the latest requested
     * kind. Otherwise the list is given whatever bookmarkVideoAdapter currently holds.
     */
    private void setNotesRelatedAdapter(String type, boolean isCustomClicked) {

        //Recycler View Adapter Set up

        if (contentType.equalsIgnoreCase("notes") && isCustomClicked) {
            bookmarkVideoAdapter = new BookmarkVideoAdapter(notesArrayList, this, this.data.getId(), null, contentType);
        }

        // The linearLayoutManager field is also assigned in fireBaseOperation and read in
        // loadMessage, so after this runs it holds this list's manager.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        relatedNotesPDFRV.setLayoutManager(linearLayoutManager);
        relatedNotesPDFRV.setAdapter(bookmarkVideoAdapter);
        relatedNotesPDFRV.setVisibility(View.VISIBLE);

        // The notes button stays visible only while at least one note was parsed.
        if (notesArrayList.size() > 0)
            button_notes.setVisibility(View.VISIBLE);
        else button_notes.setVisibility(View.GONE);

    }

    private void setTestRelatedAdapter(String type, boolean isCustomClicked) {

        //Recycler View Adapter Set up

        if (contentType.equalsIgnoreCase("test") && isCustomClicked) {
            // This constructor takes the context first and the quiz list second, which selects the
            // test-series form of the adapter.
            bookmarkVideoAdapter = new BookmarkVideoAdapter(this, testSeriesArrayList, this.data.getId(), null, contentType);
        }

        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        relatedNotesPDFRV.setLayoutManager(linearLayoutManager);
        relatedNotesPDFRV.setAdapter(bookmarkVideoAdapter);
        relatedNotesPDFRV.setVisibility(View.VISIBLE);

        // The tests button stays visible only while at least one test was parsed.
        if (testSeriesArrayList.size() > 0)
            button_tests.setVisibility(View.VISIBLE);
        else button_tests.setVisibility(View.GONE);
    }

    private void fireBaseOperation() {
        // All chat messages for the video are children of this reference, which is built from the
        // video's chat node.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("edusquadz/" + data.getChat_node());
        ivSend = (ImageView) findViewById(R.id.iv_send);
        trans_iv_send = (ImageView) findViewById(R.id.trans_iv_send);
        etMessage = findViewById(R.id.et_message);
        chat_massage = findViewById(R.id.chat_massage);

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar currentDateTime = Calendar.getInstance();
                // The time is kept as 12-hour time with an AM or PM marker, such as 03:07 PM. Only
                // an exactly empty box is rejected, so a message of spaces is still sent.
                SimpleDateFormat format1 = new SimpleDateFormat("hh:mm aa");
                String current_date_time = format1.format(currentDateTime.getTime());
                if (!etMessage.getText().toString().equals("")) {

                    chatPojo chatobj = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(),
                            etMessage.getText().toString(),
                            SharedPreference.getInstance().getLoggedInUser().getName(),
                            current_date_time,
                            "1",
                            SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    // push creates a new child whose generated key sorts after earlier pushes, so
                    // limitToLast on this reference returns the newest messages.
                    mFirebaseDatabaseReference.push().
                            setValue(chatobj);

                    // The box is cleared at once. The message appears in the list only when the
                    // value listener delivers it back.
                    etMessage.setText("");

                } else {
                    Helper.showSnackBar(ivSend, "Please enter your query first.");
                }
            }
        });

        // Same send path for the landscape overlay, reading its own text box.
        trans_iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar currentDateTime = Calendar.getInstance();
                SimpleDateFormat format1 = new SimpleDateFormat("hh:mm aa");
                String current_date_time = format1.format(currentDateTime.getTime());
                if (!chat_massage.getText().toString().equals("")) {

                    chatPojo chatobj = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(),
                            chat_massage.getText().toString(),
                            SharedPreference.getInstance().getLoggedInUser().getName(),
                            current_date_time,
                            "1",
                            SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    mFirebaseDatabaseReference.push().
                            setValue(chatobj);

                    chat_massage.setText("");

                } else {
                    Helper.showSnackBar(trans_iv_send, "Please enter your query first.");
                }
            }
        });

        arrChat.clear();
        // Both adapters share arrChat and differ only in their second argument, one for the docked
        // list and one for the overlay list.
        chatAdapter = new ChatAdapter(this, "", arrChat);
        chatAdapter1 = new ChatAdapter(this, "trans", arrChat);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerChat.setLayoutManager(linearLayoutManager);
        recyclerChat.setAdapter(chatAdapter);
        trans_recycler_view.setLayoutManager(linearLayoutManager1);
        trans_recycler_view.setAdapter(chatAdapter1);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Swipe-to-refresh is used to load older messages: it widens the window by one
                // page before reloading.
                swipeRefreshLayout.setRefreshing(true);
                Log.e("TAG", "OnRefresh");

                currentPage++;
                loadMessage();
            }
        });


        // The first listener covers the newest TOTAL_ITEM_TO_LOAD messages. loadMessage later
        // swaps it out for a wider query.
        chatQuery = mFirebaseDatabaseReference.limitToLast(TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each change delivers the whole window, so the list is rebuilt from scratch. A
                // child that cannot be mapped onto chatPojo is logged and skipped.
                arrChat.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        chatPojo chat = snapshot.getValue(chatPojo.class);
                        arrChat.add(chat);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // Both lists are scrolled to their end only when more than one message is present.
                if (arrChat.size() > 1) {
                    trans_recycler_view.smoothScrollToPosition(arrChat.size());
                    recyclerChat.smoothScrollToPosition(arrChat.size());
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The icon toggles the landscape chat overlay. It starts selected, so the overlay is shown
        // when the device first turns.
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ivChat.isSelected()) {
                        ivChat.setSelected(false);
                        trans_llChat.setVisibility(View.GONE);
                    } else {
                        ivChat.setSelected(true);
                        trans_llChat.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presence reference used by SetLiveCount is created in getLiveCount under the same
        // chat-node check in onCreate, which runs before onResume, so it is set here.
        if (!data.getChat_node().isEmpty())
            SetLiveCount(1);
       setUserOnline();
    }

    private void setUserOnline() {

        // Runs only for a video with a chat node; the entry is written under that node on every
        // resume.
        if (!data.getChat_node().isEmpty()) {
            try {
                DatabaseReference onlineRef = FirebaseDatabase.getInstance().getReference().child("EduSquadz_Live/" + data.getChat_node());

                // Each field is a separate write under the user's id, so the entry is built field
                // by field and any other fields under it are left as they are.
                onlineRef.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("online").setValue("true");
                onlineRef.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("name").setValue(SharedPreference.getInstance().getLoggedInUser().getName());
                onlineRef.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("profile_picture").setValue(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
                onlineRef.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("erp_token").setValue(SharedPreference.getInstance().getLoggedInUser().getDams_tokken());
                onlineRef.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("type").setValue("android");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the entry on pause drops this user from the live count while the screen is
        // hidden. onResume adds the entry again.
        if (!data.getChat_node().isEmpty())
            SetLiveCount(0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks are needed because the listeners exist only for a video with a chat node.
        // chatQuery and chatListener are always replaced together, so this removes the active chat
        // listener.
        if (chatQuery != null)
            chatQuery.removeEventListener(chatListener);
        if (mFirebaseDatabaseReferenceLive != null)
            mFirebaseDatabaseReferenceLive.removeEventListener(liveCountListener);
        finish();
        webView.goBack();
        webView.loadUrl("");
    }

    /**
     * Called from swipe-to-refresh after currentPage has been raised. It needs fireBaseOperation
     * to have set chatQuery, chatListener and mFirebaseDatabaseReference.
     */
    public void loadMessage() {

        // Each call replaces the previous listener with one for the wider window. The listener
        // clears and refills the shared arrChat whenever the node changes.
        chatQuery.removeEventListener(chatListener);
        chatQuery = mFirebaseDatabaseReference.limitToLast(currentPage * TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The size is taken before clearing. For example, with 10 messages shown and 20
                // delivered, both lists scroll to index 10, where the earlier first message now
                // sits.
                int oldSize = arrChat.size();
                arrChat.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        chatPojo chat = snapshot.getValue(chatPojo.class);
                        arrChat.add(chat);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // Stops the refresh spinner started in onRefresh once the wider window has
                // arrived.
                swipeRefreshLayout.setRefreshing(false);
                // After older messages are prepended, the message that was previously first now
                // sits at the index equal to the number added, so the list stays where the reader was.
                linearLayoutManager.scrollToPositionWithOffset(arrChat.size() - oldSize, 0);
                linearLayoutManager1.scrollToPositionWithOffset(arrChat.size() - oldSize, 0);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Any value but 1 removes this user's entry under ONLINE_STUDENTS for the video. onPause
     * passes 0 to remove the entry.
     */
    public void SetLiveCount(int num) {

        // A presence record is stored under the user's id, so repeated resumes overwrite one entry
        // and each user is counted once.
        if (num == 1) {
            Calendar currentDateTime = Calendar.getInstance();
            // The join time is kept as month abbreviation, day, year and 12-hour time with
            // seconds.
            SimpleDateFormat format1 = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
            String current_date_time = format1.format(currentDateTime.getTime());
            chatPojo chatobj = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(),
                    SharedPreference.getInstance().getLoggedInUser().getName(),
                    SharedPreference.getInstance().getLoggedInUser().getProfile_picture(),
                    SharedPreference.getInstance().getLoggedInUser().getMobile(),
                    current_date_time);

            mFirebaseDatabaseReferenceLive.child(SharedPreference.getInstance().getLoggedInUser().getId())
                    .setValue(chatobj);

        } else {
            // The removal path is rebuilt from the video id and matches the reference that
            // getLiveCount listens on.
            FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId())
                    .child(SharedPreference.getInstance().getLoggedInUser().getId()).removeValue();
        }
    }

    private void getLiveCount() {
        // Presence is grouped by video id, not by chat node, so the count covers every viewer of
        // this video.
        mFirebaseDatabaseReferenceLive = FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId());

        liveCountListener = mFirebaseDatabaseReferenceLive.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The live count is the number of child entries, one for each user currently
                // present.
                Livecount = dataSnapshot.getChildrenCount();

                liveCountTV.setText("Live count:" + Livecount);
                Log.e("onDataChange, count=", String.valueOf(Livecount));

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape switches the window to full screen and clears the flag that forces it out
            // of full screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // The visibility set here is overwritten by the chat-node check just below, which
            // gives the final result.
            if (ivChat.isSelected())
                trans_llChat.setVisibility(View.VISIBLE);
            else
                trans_llChat.setVisibility(View.GONE);
            // In landscape the docked chat is always hidden. With a chat node, the chat icon
            // appears and the overlay follows its selected state.
            if (!data.getChat_node().isEmpty()) {
                ivChat.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(ivChat.isSelected() ? View.VISIBLE : View.GONE);
            } else {
                ivChat.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }
            Helper.enableScreenShot(this);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The video area fills the whole screen in landscape.
            videoRL.setLayoutParams(params);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Helper.enableScreenShot(this);
            // In portrait the overlay toggle is hidden, and the docked chat and the
            // related-content icon are shown only for a video with a chat node.
            ivChat.setVisibility(View.GONE);
            if (!data.getChat_node().isEmpty()) {
                llChat.setVisibility(View.VISIBLE);
                trans_llChat.setVisibility(View.GONE);
                liveIIV.setVisibility(View.VISIBLE);

            } else {
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
                liveIIV.setVisibility(View.GONE);
            }

            // Converts 250 dp to pixels, rounded to the nearest pixel. For example, a density of
            // 3.0 gives 750.5, which is truncated to 750.
            int height = (int) (getResources().getDisplayMetrics().density * 250 + 0.5f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            videoRL.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns the screen to portrait instead of leaving the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
        {
            Fragment fragment = getFragmentManager().findFragmentById(R.id.doubtFL);

            // The doubt list fragment lets back close the activity, while a nested DoubtFragment
            // is popped so that back returns to the list.
            if (fragment instanceof ChatNewFragment)
                super.onBackPressed();
            else if (fragment instanceof DoubtFragment)
                getFragmentManager().popBackStack();
            else super.onBackPressed();

            if (data.getIs_live().equals("1"))
                super.onBackPressed();
        }
    }
}
