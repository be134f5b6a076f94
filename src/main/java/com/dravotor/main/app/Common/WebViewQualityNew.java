/*
 * Plays a live video in a WebView by loading a YouTube embed URL built from the item passed in the
 * intent, and, when the item has a chat node, runs a Firebase Realtime Database chat and a live
 * viewer count beside it. onCreate reads the item, wires the views and, only for a non-empty chat
 * node, calls fireBaseOperation and getLiveCount, which attach value listeners whose callbacks
 * redraw the shared message list and the count text. onResume and onPause add and remove the
 * user's entry under the online-students node, so SetLiveCount(1) depends on getLiveCount having
 * already set mFirebaseDatabaseReferenceLive in onCreate. Swipe-to-refresh swaps in a larger query
 * through loadMessage, and onDestroy removes whichever listeners are current. Orientation changes
 * switch between the inline chat panel in portrait and the overlay panel in landscape.
 */
package com.dravotor.main.app.Common;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.dravotor.main.app.Courses.Model.live_videos;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Adapter.ChatAdapter;
import com.dravotor.main.app.video.Model.chatPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WebViewQualityNew extends AppCompatActivity {
    YTubePlayerView youTubeView,youtubePlayerView;
    TextView titleTV, descriptionTV, liveCountTV;
    ImageView shareVideoIV,ivChat;
    LinearLayout llChat, trans_llChat;
    ProgressDialog progressBar;
    WebView webView;
    live_videos data;
    EditText etMessage, chat_massage;
    ImageView ivSend, trans_iv_send;
    String videoId;
    /**
     * Reference to edusquadz/ONLINE_STUDENTS/<video id>; it is assigned only in getLiveCount and
     * is reused by SetLiveCount(1) and onDestroy.
     */
    DatabaseReference mFirebaseDatabaseReferenceLive;
    RelativeLayout videoRL;
    /**
     * Number of children under the online-students node, which is one per present user because
     * each entry is keyed by user id.
     */
    long Livecount;
    AppPermissionHitResponse appPermissionHitResponse;
    /**
     * The active chat query and its listener are kept in fields so that loadMessage and onDestroy
     * can detach exactly the listener that is attached.
     */
    Query chatQuery;
    ValueEventListener chatListener, liveCountListener;

    DatabaseReference mFirebaseDatabaseReference;
    RecyclerView recyclerChat, trans_recycler_view;
    ChatAdapter chatAdapter, chatAdapter1;
    /**
     * One list backs both chat adapters, so a single rebuild in a listener updates the inline list
     * and the overlay list together.
     */
    ArrayList<chatPojo> arrChat = new ArrayList<>();
    LinearLayoutManager linearLayoutManager,linearLayoutManager1;
    /**
     * Page size for chat history; the query asks for the last currentPage * 10 messages.
     */
    private static final int TOTAL_ITEM_TO_LOAD = 10;
    int currentPage = 1;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView fullscreen_buttonIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_web_view_quality);
        Helper.enableScreenShot(this);
        titleTV = findViewById(R.id.titleTV);
        descriptionTV = findViewById(R.id.descriptionTV);
        liveCountTV = findViewById(R.id.liveCountTV);
        shareVideoIV = findViewById(R.id.shareVideoIV);
        shareVideoIV.setVisibility(View.VISIBLE);

        progressBar=ProgressDialog.show(this,"","loading...");
        shareVideoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String course_id = data.getId();
                String batch_id = SharedPreference.getInstance().getString("id");
                String topic_id = SharedPreference.getInstance().getString("topic_id_new");
                Helper.shareVideo(course_id, batch_id, topic_id, WebViewQualityNew.this, data.getTitle(), data.getThumbnail_url());
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        recyclerChat = findViewById(R.id.recycler_view);
        trans_recycler_view = findViewById(R.id.trans_recycler_view);
        ivChat= findViewById(R.id.live_chat_image);
        trans_llChat = findViewById(R.id.trans_Layout);
        llChat = findViewById(R.id.linearLayout);

        // The serialized live_videos extra must be present, since the title, the URL, the chat
        // node and the ids used for sharing and presence are all read from it.
        data = (live_videos) getIntent().getSerializableExtra("data");
        youTubeView = findViewById(R.id.youTubeView);
        youtubePlayerView=findViewById(R.id.youTubeView);
        webView = findViewById(R.id.youTubeView);
        videoRL = findViewById(R.id.videoRL);
        // The chat icon starts selected, so the overlay chat is shown by default the first time
        // the screen turns to landscape.
        ivChat.setSelected(true);

        // The video id is the last path segment of the file url
        Log.e("FILE_URL",""+data.getFile_url());
        String url[]=data.getFile_url().split("/");
        for(String v:url){
            Log.e("FILE_URL",""+v);
            videoId=v;
        }

        fullscreen_buttonIV=findViewById(R.id.fullscreen_buttonIV);
        fullscreen_buttonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, so the button
                // toggles between landscape and portrait.
                if (getResources().getConfiguration().orientation ==2) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        titleTV.setText(data.getTitle());
        descriptionTV.setText(data.getDescription());

        // With an empty chat node, neither chat nor the count is set up, and the same check in
        // onResume and onPause keeps SetLiveCount from running against the unset live reference.
        if (!data.getChat_node().isEmpty()) {
            fireBaseOperation();
            getLiveCount();
            liveCountTV.setVisibility(View.VISIBLE);
            llChat.setVisibility(View.VISIBLE);
        } else {
            liveCountTV.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
        }

        setProgressBarVisibility(true);
        youTubeView =new YTubePlayerView(this);
        youTubeView.setInstanseOfActivity(this);
        webView.loadUrl("https://www.youtube.com/embed/"+videoId);

}


    private void fireBaseOperation() {

        // Messages are stored as children of edusquadz/<chat node>, and both the send handlers and
        // the history queries use this reference.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("edusquadz/" + data.getChat_node());

        ivSend = findViewById(R.id.iv_send);
        trans_iv_send = findViewById(R.id.trans_iv_send);
        etMessage = findViewById(R.id.et_message);
        chat_massage = findViewById(R.id.chat_massage);

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // "hh:mm aa" is a 12-hour clock with an AM/PM marker, so 14:05 is stored as "02:05
                // PM" in the device's default locale.
                SimpleDateFormat mdformat = new SimpleDateFormat("hh:mm aa");
                String time = mdformat.format(calendar.getTime());
                // Only an exactly empty field is rejected. Text made only of spaces is still sent.
                if (!etMessage.getText().toString().equals("")) {
                    chatPojo chatPojo = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), etMessage.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(), time, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    // push() adds a child under a new, time-ordered key. The message is not added
                    // to arrChat here; it appears when the value listener delivers the updated
                    // snapshot.
                    mFirebaseDatabaseReference.push().setValue(chatPojo);
                    etMessage.setText("");
                } else {
                    Helper.showSnackBar(ivSend, "Please enter your query first.");
                }
            }
        });

        trans_iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat mdformat = new SimpleDateFormat("hh:mm aa");
                String time = mdformat.format(calendar.getTime());
                // This is the overlay panel's send path. It builds the same message from
                // chat_massage and differs from the inline one only in its input field and button.
                if (!chat_massage.getText().toString().equals("")) {
                    chatPojo chatPojo = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), chat_massage.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(), time, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    mFirebaseDatabaseReference.push().setValue(chatPojo);
                    chat_massage.setText("");
                } else {
                    Helper.showSnackBar(trans_iv_send, "Please enter your query first.");
                }
            }
        });


        // The list is cleared before both adapters are created so that they start from the same
        // empty state.
        arrChat.clear();
        chatAdapter = new ChatAdapter(this, "", arrChat);
        chatAdapter1= new ChatAdapter(this, "trans", arrChat);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerChat.setLayoutManager(linearLayoutManager);
        recyclerChat.setAdapter(chatAdapter);

        trans_recycler_view.setLayoutManager(linearLayoutManager1);
        trans_recycler_view.setAdapter(chatAdapter1);

        // Each pull widens the window by one page. After two pulls currentPage is 3, and
        // loadMessage asks for the last 30 messages.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                Log.e("TAG", "OnRefresh");
                currentPage++;
                loadMessage();
            }
        });


        // A value listener on the last 10 messages receives the whole window on every change,
        // which is why the callback clears and rebuilds arrChat instead of appending.
        chatQuery = mFirebaseDatabaseReference.limitToLast(TOTAL_ITEM_TO_LOAD);
        chatQuery.addValueEventListener(chatListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                arrChat.clear();
                for (DataSnapshot d : snapshot.getChildren()) {
                    try {
                        chatPojo chatPojo=  d.getValue(com.dravotor.main.app.video.Model.chatPojo.class);
                        // With chat_access "0", only the user's own non-admin messages, replies
                        // whose original carries the user's id, and admin messages without an
                        // original are kept. With "1", experts see everything and others get the
                        // same filter. Any other value shows all messages.
                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(chatPojo.getId()) && !chatPojo.getType().equals("admin")) || (chatPojo.getOriginal()!=null && chatPojo.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(chatPojo);
                            }else if (chatPojo.getType().equals("admin") && chatPojo.getOriginal()==null) {
                                arrChat.add(chatPojo);
                            }
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if(SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")){
                                arrChat.add(chatPojo);
                            }
                            else {
                                if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(chatPojo.getId()) && !chatPojo.getType().equals("admin")) || (chatPojo.getOriginal()!=null && chatPojo.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                    arrChat.add(chatPojo);
                                }else if (chatPojo.getType().equals("admin") && chatPojo.getOriginal()==null) {
                                    arrChat.add(chatPojo);
                                }
                            }
                        }else {
                            arrChat.add(chatPojo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // Both lists scroll to the end only when there is more than one message to show.
                if(arrChat.size()>1) {
                    trans_recycler_view.smoothScrollToPosition(arrChat.size());
                    recyclerChat.smoothScrollToPosition(arrChat.size());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        // The selected state of the chat icon records whether the overlay is open.
        // onConfigurationChanged reads it again to restore the overlay after rotation.
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(ivChat.isSelected()) {
                        ivChat.setSelected(false);
                        trans_llChat.setVisibility(View.GONE);
                    }else {
                        ivChat.setSelected(true);
                        trans_llChat.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is registered as present each time the screen comes to the foreground, and
        // onPause removes the entry, so the count excludes users who have the screen in the
        // background.
        if (!data.getChat_node().isEmpty()) {
            SetLiveCount(1);
        }
        setUserOnline();
    }

    private void setUserOnline() {
        if (!data.getChat_node().isEmpty()) {
            try {
                // Writes name, picture, token, platform and an online flag under
                // EduSquadz_Live/<chat node>/<user id>. This tree is separate from the
                // ONLINE_STUDENTS node that feeds the count, and onPause does not touch it.
                DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("EduSquadz_Live/" + data.getChat_node());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("online").setValue("true");
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("name").setValue(SharedPreference.getInstance().getLoggedInUser().getName());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("profile_picture").setValue(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("erp_token").setValue(SharedPreference.getInstance().getLoggedInUser().getDams_tokken());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("type").setValue("android");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!data.getChat_node().isEmpty()) {
            SetLiveCount(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are detached so that their callbacks stop updating this activity's views
        // after it is destroyed.
        if (chatQuery != null && chatListener != null) {
            chatQuery.removeEventListener(chatListener);
        }
        if (mFirebaseDatabaseReferenceLive != null && liveCountListener != null) {
            mFirebaseDatabaseReferenceLive.removeEventListener(liveCountListener);
        }
        finish();
        webView.goBack();
        webView.loadUrl("");
    }

    public void loadMessage() {
        // The previous listener is removed first, so only one query keeps rebuilding arrChat.
        // Without this, an older, shorter query would overwrite the longer list on the next
        // change.
        chatQuery.removeEventListener(chatListener);
        chatQuery = mFirebaseDatabaseReference.limitToLast(currentPage * TOTAL_ITEM_TO_LOAD);
        chatQuery.addValueEventListener(chatListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The size before the rebuild is used to keep the reader's place. If 10 messages
                // were shown and 20 now arrive, both lists jump to position 10, the first message
                // that was already on screen. When nothing older exists, the difference is 0 and
                // the lists stay at the top.
                int oldSize = arrChat.size();
                arrChat.clear();
                for (DataSnapshot d : snapshot.getChildren()) {
                    try {
                        chatPojo chatPojo=  d.getValue(com.dravotor.main.app.video.Model.chatPojo.class);
                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(chatPojo.getId()) && !chatPojo.getType().equals("admin")) || (chatPojo.getOriginal()!=null && chatPojo.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(chatPojo);
                            }else if (chatPojo.getType().equals("admin") && chatPojo.getOriginal()==null) {
                                arrChat.add(chatPojo);
                            }
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if(SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")){
                                arrChat.add(chatPojo);
                            }
                            else {
                                if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(chatPojo.getId()) && !chatPojo.getType().equals("admin")) || (chatPojo.getOriginal()!=null && chatPojo.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                    arrChat.add(chatPojo);
                                }else if (chatPojo.getType().equals("admin") && chatPojo.getOriginal()==null) {
                                    arrChat.add(chatPojo);
                                }
                            }
                        }else {
                            arrChat.add(chatPojo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // Stops the pull-to-refresh spinner started in onRefresh. Later live updates on
                // this query also pass through here and reapply the same scroll.
                swipeRefreshLayout.setRefreshing(false);

                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) recyclerChat.getLayoutManager();
                LinearLayoutManager mLayoutManager1 =
                        (LinearLayoutManager) trans_recycler_view.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(arrChat.size() - oldSize, 0);
                mLayoutManager1.scrollToPositionWithOffset(arrChat.size() - oldSize, 0);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

    }

    /**
     * An action of 1 writes the user's presence record and any other value deletes it. Because the
     * user id is the key, repeated resumes overwrite a single entry instead of adding duplicates
     * to the count.
     */
    public void SetLiveCount(int action) {
        if (action == 1) {
            Calendar calendar = Calendar.getInstance();
            // Example output with this pattern: "Mar 05, 2024, 02:05:09 PM". It uses a 12-hour
            // clock with seconds and an AM/PM marker.
            SimpleDateFormat mdformat = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
            String time = mdformat.format(calendar.getTime());
            chatPojo chatPojo = new chatPojo(
                    SharedPreference.getInstance().getLoggedInUser().getId(),
                    SharedPreference.getInstance().getLoggedInUser().getName(),
                    SharedPreference.getInstance().getLoggedInUser().getProfile_picture(),
                    SharedPreference.getInstance().getLoggedInUser().getMobile(),
                    time);
            mFirebaseDatabaseReferenceLive.child(SharedPreference.getInstance().getLoggedInUser().getId()).setValue(chatPojo);
        } else {
            // Removal builds its own reference to the same ONLINE_STUDENTS path, so this branch
            // does not depend on getLiveCount having run.
            DatabaseReference mFirebaseDatabaseReferenceLive = FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId());
            mFirebaseDatabaseReferenceLive.child(SharedPreference.getInstance().getLoggedInUser().getId()).removeValue();
        }
    }

    private void getLiveCount() {
        mFirebaseDatabaseReferenceLive = FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId());
        mFirebaseDatabaseReferenceLive.addValueEventListener(liveCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The count is the number of children under the node, so three present users show
                // as "Live count:3".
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
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if(ivChat.isSelected()) {
                trans_llChat.setVisibility(View.VISIBLE);
            }else {
                trans_llChat.setVisibility(View.GONE);
            }

            // In landscape, the inline chat is always hidden. The overlay follows the chat icon's
            // selected state, and the icon itself is shown only when the item has a chat node.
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

            // In landscape, the video container fills the whole window.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoRL.setLayoutParams(params);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Helper.enableScreenShot(this);

            ivChat.setVisibility(View.GONE);
            if (!data.getChat_node().isEmpty()) {
                llChat.setVisibility(View.VISIBLE);
                trans_llChat.setVisibility(View.GONE);
            } else {
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }

            // 250dp video height in portrait
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 250dp to pixels with rounding. At density 2.0 this is 500.5, truncated to
            // 500; at density 2.625 it is 656.75, truncated to 656.
            int pixels = (int) (250 * scale + 0.5f);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixels);
            videoRL.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first returns the screen to portrait, and only a Back press in
        // portrait leaves the activity.
        if (getResources().getConfiguration().orientation ==2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
