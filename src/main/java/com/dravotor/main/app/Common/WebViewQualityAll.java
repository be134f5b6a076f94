/*
 * Plays a video as an embedded YouTube page inside a WebView and, when the passed MetaData has a
 * chat node, runs a live chat and a viewer count beside it through Firebase Realtime Database.
 * onCreate reads the MetaData extra, takes the video id from the file URL and, for chat videos,
 * calls fireBaseOperation and getLiveCount. fireBaseOperation wires the send buttons and listens
 * on the last ten messages, and getLiveCount listens on the online-students node. onResume and
 * onPause add and remove the user's entry under that node, and onDestroy detaches both listeners.
 * A swipe refresh widens the message window through loadMessage, and orientation changes switch
 * between a portrait layout with an inline chat and a full-screen landscape layout with an
 * optional chat overlay.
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
import com.dravotor.main.app.Practice.Modal.MetaData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Adapter.ChatAdapter;
import com.dravotor.main.app.video.Model.chatPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WebViewQualityAll extends AppCompatActivity {
    /**
     * Video record read from the "data" intent extra. onCreate, onResume, onPause and
     * onConfigurationChanged all dereference it and call isEmpty on its chat node, so the extra
     * must be present and its chat node must not be null.
     */
    MetaData data;
    YTubePlayerView youTubeView;
    android.webkit.WebView webView;
    String videoId;
    ImageView shareVideoIV;
    TextView titleTV;
    TextView descriptionTV;
    TextView liveCountTV;
    YTubePlayerView youtubePlayerView;
    ProgressDialog progressBar;
    /**
     * Page size for the chat window: the first query loads the last 10 messages, and each swipe
     * refresh adds another 10.
     */
    private static final int TOTAL_ITEM_TO_LOAD = 10;
    EditText chat_massage;
    RecyclerView trans_recycler_view;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager1;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of pages in the current chat window. It starts at 1 and only grows, by one on each
     * swipe refresh.
     */
    int currentPage= 1;
    ImageView iv_send,trans_iv_send;
    RecyclerView recycler_view;
    DatabaseReference mFirebaseDatabaseReference,mFirebaseDatabaseReferenceLive;
    Query chatQuery;
    ValueEventListener chatListener, liveListener;
    EditText et_message;
    /**
     * One list shared by both chat adapters, so a single rebuild in a listener updates the inline
     * chat and the landscape overlay together.
     */
    ArrayList<chatPojo> arrChat = new ArrayList<>();
    ChatAdapter chatAdapter,chatAdapter1;
    ImageView fullscreen_buttonIV,live_chat_image;
    LinearLayout Layout,trans_Layout;
    RelativeLayout videoRL;
    AppPermissionHitResponse appPermissionHitResponse;
    /**
     * Latest child count of the online-students node for this video, shown in liveCountTV.
     */
    long  Livecount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the views inflated from the layout
        // use it.
        SetThemeDynamic.setThemeDynamic(WebViewQualityAll.this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_web_view_quality);
        Helper.enableScreenShot(this);

        titleTV = findViewById(R.id.titleTV);
        descriptionTV =findViewById(R.id.descriptionTV);
        liveCountTV =findViewById(R.id.liveCountTV);
        shareVideoIV = findViewById(R.id.shareVideoIV);
        shareVideoIV.setVisibility(View.VISIBLE);
        progressBar = ProgressDialog.show(this, "", "loading...");
        shareVideoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share payload is built at click time from the video id, title and thumbnail,
                // the stored user id and the stored "topic_id_new" value.
                String vcID=data.getId();
                String userID = SharedPreference.getInstance().getString("id");
                String ProductID = SharedPreference.getInstance().getString("topic_id_new");
                Helper.shareVideo(vcID,userID,ProductID,WebViewQualityAll.this,data.getTitle(),data.getThumbnailUrl());
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recycler_view=findViewById(R.id.recycler_view);
        trans_recycler_view=findViewById(R.id.trans_recycler_view);
        live_chat_image=findViewById(R.id.live_chat_image);
        trans_Layout=findViewById(R.id.trans_Layout);
        Layout=findViewById(R.id.linearLayout);
        // Read after the share listener was attached; that listener reads data only when clicked,
        // so this order does not matter.
        data = (MetaData) getIntent().getSerializableExtra("data");
        // These three fields all refer to the same layout view, which is used both as the player
        // view and as a plain WebView.
        youTubeView = findViewById(R.id.youTubeView);
        youtubePlayerView = findViewById(R.id.youTubeView);
        webView = findViewById(R.id.youTubeView);
        videoRL = findViewById(R.id.videoRL);
        live_chat_image.setSelected(true);
        Log.e("FILE_URL", "" + data.getFileUrl());
        // The last path segment of the file URL is taken as the video id.
        String unKnownStr = data.getFileUrl();
        String[] vdoIdStr = unKnownStr.split("/");
        // Each pass overwrites videoId, so only the last segment survives. For "a/b/xyz" it ends
        // as "xyz", and because String.split drops trailing empty strings, "a/b/xyz/" also gives
        // "xyz".
        for (String s :vdoIdStr){
            Log.e("FILE_URL", "" +s);
            videoId=s;
        }
        fullscreen_buttonIV = findViewById(R.id.fullscreen_buttonIV);
        fullscreen_buttonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Configuration newConfig = getResources().getConfiguration();
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    WebViewQualityAll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else
                    {
                    WebViewQualityAll.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        titleTV.setText(data.getTitle());
        descriptionTV.setText(data.getDescription());
        // Chat setup and the live count run only for a video with a chat node; otherwise the chat
        // bar and the count are hidden and no listeners are attached.
        if (!data.getChatNode().isEmpty()) {
            fireBaseOperation();
            getLiveCount();
            liveCountTV.setVisibility(View.VISIBLE);
            Layout.setVisibility(View.VISIBLE);
        } else {
            liveCountTV.setVisibility(View.GONE);
            Layout.setVisibility(View.GONE);
        }
        setProgressBarVisibility(true);
        youTubeView = new YTubePlayerView(this);
        youTubeView.setInstanseOfActivity(WebViewQualityAll.this);
        // The page loads in the layout view; the YTubePlayerView created just above is only given
        // the activity reference.
        webView = youtubePlayerView;
        webView.loadUrl("https://www.youtube.com/embed/"+videoId);
    }

    private void fireBaseOperation() {
        // Chat messages live under "edusquadz/<chatNode>"; both send buttons push to this
        // reference, and both chat queries read from it.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("edusquadz/" + data.getChatNode());
        iv_send = findViewById(R.id.iv_send);
        trans_iv_send = findViewById(R.id.trans_iv_send);
        et_message = findViewById(R.id.et_message);
        chat_massage = findViewById(R.id.chat_massage);
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // 12-hour clock with an AM/PM marker, such as "03:07 PM", stored on the message as
                // its display time.
                SimpleDateFormat mdformat = new SimpleDateFormat("hh:mm aa");
                String strDate = mdformat.format(calendar.getTime());
                // Only an exactly empty box is rejected; a message of spaces passes and is sent.
                if (!et_message.getText().toString().equals("")) {
                    chatPojo chatPojo = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), et_message.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(),strDate,"1",SharedPreference.getInstance().getLoggedInUser().getProfile_picture(),"user");
                    // push() creates a child with a new time-ordered unique key, so messages sort
                    // in send order, and limitToLast below picks the newest ones.
                    mFirebaseDatabaseReference.push().setValue(chatPojo);
                    et_message.setText("");
                } else {
                    Helper.showSnackBar(iv_send, "Please enter your query first.");
                }
            }
        });
        // Same send logic as iv_send, but for the input box in the landscape overlay.
        trans_iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat mdformat = new SimpleDateFormat("hh:mm aa");
                String strDate = mdformat.format(calendar.getTime());
                if (!chat_massage.getText().toString().equals("")) {
                    chatPojo chatPojo = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), chat_massage.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(),strDate,"1",SharedPreference.getInstance().getLoggedInUser().getProfile_picture(),"user");
                    mFirebaseDatabaseReference.push().setValue(chatPojo);
                    chat_massage.setText("");
                } else {
                    Helper.showSnackBar(trans_iv_send, "Please enter your query first.");
                }
            }
        });
        // Both adapters get the same arrChat; the "trans" flag is the only difference between the
        // inline adapter and the overlay adapter.
        arrChat.clear();
        chatAdapter = new ChatAdapter(this,"",arrChat);
        chatAdapter1 = new ChatAdapter(this,"trans",arrChat);
        linearLayoutManager = new LinearLayoutManager(WebViewQualityAll.this,RecyclerView.VERTICAL,false);
        linearLayoutManager1= new LinearLayoutManager(WebViewQualityAll.this,RecyclerView.VERTICAL,false);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(chatAdapter);
        trans_recycler_view.setLayoutManager(linearLayoutManager1);
        trans_recycler_view.setAdapter(chatAdapter1);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                Log.e("TAG", "OnRefresh");
                // The next page widens the window instead of fetching separately: loadMessage
                // re-queries the last currentPage * 10 messages.
                currentPage++;
                loadMessage();
            }
        });
        chatQuery = mFirebaseDatabaseReference.
                limitToLast(TOTAL_ITEM_TO_LOAD);
        // A ValueEventListener gets the full snapshot of the window on every change, so the list
        // is cleared and rebuilt each time rather than appended to.
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        arrChat.clear();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            try{
                                // Which messages are shown depends on the institute's chat access setting.
                                chatPojo chatPojo = child.getValue(chatPojo.class);
                                appPermissionHitResponse= SharedPreference.getInstance().getAppPermissionHitData();
                                // Chat access "0" shows the user's own non-admin messages,
                                // messages whose original belongs to the user, and admin messages
                                // without an original. Because && binds tighter than ||, the
                                // own-message test and the original test are separate
                                // alternatives.
                                if(appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                                    if(SharedPreference.getInstance().getLoggedInUser().getId().equals(chatPojo.getId())&& !chatPojo.getType().equals("admin") || (chatPojo.getOriginal()!=null && chatPojo.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                                        arrChat.add(chatPojo);
                                    else if(chatPojo.getType().equals("admin")){
                                        if (chatPojo.getOriginal() == null)
                                        {
                                            arrChat.add(chatPojo);
                                        }
                                    }
                                }else if(appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1"))
                                {
                                    // Experts see the whole chat.
                                    if(SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1"))
                                    {
                                        arrChat.add(chatPojo);
                                    }
                                    else
                                    {
                                        if(SharedPreference.getInstance().getLoggedInUser().getId().equals(chatPojo.getId())&& !chatPojo.getType().equals("admin") || (chatPojo.getOriginal()!=null&& chatPojo.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                                            arrChat.add(chatPojo);
                                        else if(chatPojo.getType().equals("admin")){
                                            if (chatPojo.getOriginal() == null)
                                            {
                                                arrChat.add(chatPojo);
                                            }
                                        }
                                    }

                                }else
                                {
                                    // Any chat access value other than "0" or "1" shows every
                                    // message.
                                    arrChat.add(chatPojo);
                                }

                            }catch (Exception ex)
                            {
                                // A message that fails to parse or lacks a field only skips that
                                // message; the loop goes on with the rest.
                                ex.printStackTrace();
                            }

                        }
                        chatAdapter.notifyDataSetChanged();
                        chatAdapter1.notifyDataSetChanged();
                        // The view scrolls to the end only when there is more than one message, so
                        // an empty or single-message chat is left unscrolled.
                        if(arrChat.size() > 1) {
                            trans_recycler_view.smoothScrollToPosition(arrChat.size());
                            recycler_view.smoothScrollToPosition(arrChat.size());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // Toggles the landscape chat overlay. The selected state starts as true in onCreate, so
        // the overlay is shown the first time the screen turns landscape.
        live_chat_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                      try
                      {
                          if(live_chat_image.isSelected())
                          {
                              live_chat_image.setSelected(false);
                              trans_Layout.setVisibility(View.GONE);
                          }
                          else
                          {
                              live_chat_image.setSelected(true);
                              trans_Layout.setVisibility(View.VISIBLE);
                          }
                      }catch (Exception ex)
                      {

                      }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!data.getChatNode().isEmpty()) {
            // SetLiveCount(1) writes through mFirebaseDatabaseReferenceLive, which getLiveCount
            // set in onCreate under the same chat-node condition, so the reference is already
            // assigned here.
            SetLiveCount(1);
        }
        setUserOnline();
    }

    private void setUserOnline() {
        // Runs only for a video with a chat node; the entry is written under that node on every
        // resume. Failures are only logged.
        if(!data.getChatNode().isEmpty()){
            try {
                DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("EduSquadz_Live/"+data.getChatNode());
                // Five separate writes to the user's child node: online flag, name, picture, token
                // and "android" as the type.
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
        if (!data.getChatNode().isEmpty()) {
            // Removing the user's entry on pause, and adding it back on resume, makes the live
            // count follow whoever currently has the screen in the foreground.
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
        // Detaching both listeners stops snapshots from reaching views of a destroyed activity.
        if (chatQuery != null && chatListener != null) {
            chatQuery.removeEventListener(chatListener);
        }
        if (mFirebaseDatabaseReferenceLive != null && liveListener != null) {
            mFirebaseDatabaseReferenceLive.removeEventListener(liveListener);
        }
        this.finish();
        WebViewQualityAll.this.webView.goBack();
        webView.loadUrl("");
    }

    public void loadMessage(){
        // The old listener is removed before the wider query is attached, so only one message
        // listener is ever active.
        if (chatQuery != null && chatListener != null) {
            chatQuery.removeEventListener(chatListener);
        }
        // With currentPage 3 this asks for the last 30 messages, which include the 20 already
        // shown.
        chatQuery = mFirebaseDatabaseReference.
                limitToLast(currentPage * TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Taken before the clear, so it holds the size of the previous window.
                        // With 10 shown before and 20 now, the lists jump to position 10.
                        int oldSize = arrChat.size();
                        arrChat.clear();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            try{
                                chatPojo chatPojo = child.getValue(chatPojo.class);
                                appPermissionHitResponse= SharedPreference.getInstance().getAppPermissionHitData();
                                if(appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                                    if(SharedPreference.getInstance().getLoggedInUser().getId().equals(chatPojo.getId())&& !chatPojo.getType().equals("admin") || (chatPojo.getOriginal()!=null && chatPojo.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                                        arrChat.add(chatPojo);
                                    else if(chatPojo.getType().equals("admin")){
                                        if (chatPojo.getOriginal() == null)
                                        {
                                            arrChat.add(chatPojo);
                                        }
                                    }
                                }else if(appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1"))
                                {
                                    // Experts see the whole chat.
                                    if(SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1"))
                                    {
                                        arrChat.add(chatPojo);
                                    }
                                    else
                                    {
                                        if(SharedPreference.getInstance().getLoggedInUser().getId().equals(chatPojo.getId())&& !chatPojo.getType().equals("admin") || (chatPojo.getOriginal()!=null&& chatPojo.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId())))
                                            arrChat.add(chatPojo);
                                        else if(chatPojo.getType().equals("admin")){
                                            if (chatPojo.getOriginal() == null)
                                            {
                                                arrChat.add(chatPojo);
                                            }
                                        }
                                    }
                                }else
                                {
                                    arrChat.add(chatPojo);
                                }

                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                        chatAdapter.notifyDataSetChanged();
                        chatAdapter1.notifyDataSetChanged();
                        // Ends the spinner that onRefresh started, once the wider window has
                        // arrived.
                        swipeRefreshLayout.setRefreshing(false);
                        // Jumps to the number of messages added, where the previously first
                        // message now sits, so the list stays where the reader was.
                        linearLayoutManager.scrollToPositionWithOffset(arrChat.size() - oldSize, 0);
                        linearLayoutManager1.scrollToPositionWithOffset(arrChat.size() - oldSize, 0);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }
    /**
     * With 1, it writes the user's id, name, picture, mobile number and a time stamp under the
     * user's id in the online-students node; any other value removes that entry. The stamp format
     * is month abbreviation, day, year and a 12-hour time with seconds.
     */
    public void SetLiveCount(int i) {
        if (i == 1) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
            String strDate = mdformat.format(calendar.getTime());
            chatPojo user = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getLoggedInUser().getName(),SharedPreference.getInstance().getLoggedInUser().getProfile_picture(),SharedPreference.getInstance().getLoggedInUser().getMobile(), strDate);
            mFirebaseDatabaseReferenceLive.child(SharedPreference.getInstance().getLoggedInUser().getId()).setValue(user);
        } else {
            // Builds the same "edusquadz/ONLINE_STUDENTS/<video id>" path that getLiveCount uses,
            // so it removes the entry that SetLiveCount(1) wrote.
            FirebaseDatabase.getInstance().getReference().child("edusquadz/" +"ONLINE_STUDENTS/"+ data.getId()).child(SharedPreference.getInstance().getLoggedInUser().getId()).removeValue();
        }
    }
    private void getLiveCount() {
        // The node is keyed by the video id and not by the chat node, so the count covers everyone
        // watching this video.
        mFirebaseDatabaseReferenceLive = FirebaseDatabase.getInstance().getReference().child("edusquadz/" + "ONLINE_STUDENTS"+"/"+ data.getId());
        liveListener = mFirebaseDatabaseReferenceLive.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each online user is one child, so the child count is the number of viewers; it
                // updates on every join and leave.
                Livecount=dataSnapshot.getChildrenCount();
                liveCountTV.setText("Live count:" + Livecount);
                Log.e("onDataChange, count=",String.valueOf(Livecount));
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only when the activity handles orientation changes itself; the
        // fullscreen button and the back key trigger it by changing the requested orientation.
        super.onConfigurationChanged(newConfig);
        //Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Set Full Screen
            this.getWindow().
                    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Landscape hides the status bar, hides the inline chat bar and lets the video fill
            // the screen.
            this.getWindow().

                    clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // The branch just below sets the overlay again from the same toggle state when there
            // is a chat node, and hides it when there is none.
            if(live_chat_image.isSelected())
            {
                trans_Layout.setVisibility(View.VISIBLE);
            }
            else
            {
                trans_Layout.setVisibility(View.GONE);
            }
            if (!data.getChatNode().isEmpty()) {
                live_chat_image.setVisibility(View.VISIBLE);
                Layout.setVisibility(View.GONE);
                trans_Layout.setVisibility(live_chat_image.isSelected() ? View.VISIBLE : View.GONE);
            } else {
                live_chat_image.setVisibility(View.GONE);
                Layout.setVisibility(View.GONE);
                trans_Layout.setVisibility(View.GONE);
            }
            Helper.enableScreenShot(WebViewQualityAll.this);
            // Matching the parent in both directions makes the video container fill the whole
            // window.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoRL.setLayoutParams(params);
        } else {
            // Disable Full Screen
           this.getWindow().
                    addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
           this.getWindow().
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            Helper.enableScreenShot(WebViewQualityAll.this);
            // The overlay toggle exists only in landscape; portrait shows the inline chat bar for
            // chat videos instead.
            live_chat_image.setVisibility(View.GONE);
            if (!data.getChatNode().isEmpty()) {
                Layout.setVisibility(View.VISIBLE);
                trans_Layout.setVisibility(View.GONE);
            } else {
                Layout.setVisibility(View.GONE);
                trans_Layout.setVisibility(View.GONE);
            }
            final float scale = this.getResources().getDisplayMetrics().density;
            // Converts 250dp to pixels, rounded to the nearest pixel. At density 2.0 this is
            // 500.5, which truncates to 500; at 2.625 it is 656.75, which gives 656.
            int pixels = (int) (250 * scale + 0.5f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixels);
            videoRL.setLayoutParams(params);

        }
    }
    @Override
    public void onBackPressed() {
        Configuration newConfig = getResources().getConfiguration();
        // In landscape, back first returns to portrait, and only a second back press from portrait
        // leaves the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
        {
            super.onBackPressed();
        }
    }
}
