/*
 * Shows one video's detail screen: a YouTube player, the title and description, a list of related
 * videos and a paged comment thread where the user can post. An intent decides between two modes.
 * The normal mode shows the video block plus top-level comments, and "comment_list" hides the
 * video block and works on the replies under one parent comment. Server calls go two ways: Ion
 * builders handed to NetworkCall through getAPIB, whose results return by URL to SuccessCallBack
 * or ErrorCallBack, and Retrofit calls whose callbacks update the same fields. The shared cursor
 * last_comment_id and the list commentList tie paging, posting and adapter rebuilding together.
 */
package com.dravotor.main.app.home.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.nex3z.flowlayout.FlowLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.RequestInfo;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.CustomViews.youtubePLayer.CustomPlayerUiController_home;
import com.dravotor.main.app.Model.Comment;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.NetworkCall;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.OfflineData.eMedicozDownloadManager;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Adapter.SeeAllVideosAdpater;
import com.dravotor.main.app.video.Adapter.Video_Comment_Adapter;
import com.dravotor.main.app.video.Fragment.VideoFragmentViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the NetworkCall callback, so each Ion request it starts is built in getAPIB and answered
 * in SuccessCallBack or ErrorCallBack under the same URL string. It also receives download
 * progress from eMedicozDownloadManager.
 */
public class Home_Video_Detail_Activity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, eMedicozDownloadManager.SavedOfflineVideoCallBack {
    Activity activity;
    Button tryAgainBtn;
    private ImageView downloadIV;
    private RelativeLayout actionsRL;
    private TextView messageTV;
    private ImageView deleteIV;
    ProgressBar downloadprogessPB;

    private TextView title, descriptionTV, subTitle, likeTV, viewTV;
    private ImageView videoImage;
    private RelativeLayout videoplayerRL;
    private RelativeLayout videoparentRL;
    private RelativeLayout commentsparentRL;
    public String id;
    public LinearLayout detailLL;
    /**
     * Video passed in the intent extra "data". onCreate reads it at once, so the extra must be
     * present. A successful single-video fetch replaces it with the server copy.
     */
    Video data;
    /**
     * Mode selector from the intent. "comment_list" switches every comment request to the reply
     * form with a parent id, and "notification" changes back navigation. Most code calls methods
     * on it directly, so the extra is expected to be set.
     */
    public String type = "";
    public LinearLayout writecommentLL, taggedpeopleLL;
    public String PAGE;

    /**
     * Video id from the intent, sent only in the reply mode when posting a comment and by the Ion
     * comment builders.
     */
    public String videoid;
    /**
     * Parent comment id from the intent. In the reply mode it scopes both fetching and posting to
     * that comment's replies.
     */
    public String parentid;
    public String commentText;
    public boolean is_user_editing_comment = false;
    /**
     * Comma-joined ids gathered by CheckValidation, from tags present in newids but not in oldids.
     */
    public String taggedPeopleIdsAdded;
    public String taggedPeopleIdsRemoved;
    /**
     * Number of rows left below the visible ones at which the scroll listener asks for the next
     * page of comments.
     */
    public int visibleThreshold = 5;

    public String VIDEO_ID = "";
    Video_Comment_Adapter comment_adapter;
    List<Comment> commentList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Item count seen when the last page arrived. The scroll listener compares it with the current
     * count to tell that a requested page has landed.
     */
    public int previousTotalItemCount, firstVisibleItem;
    public int visibleItemCount, totalItemCount;
    /**
     * True while a page request is in flight, which stops the scroll listener from sending
     * duplicate requests. It starts true and is cleared once the item count grows past
     * previousTotalItemCount.
     */
    private boolean loading = true;
    LinearLayout errorLayout;
    private ImageButton submit_comment;
    /**
     * Paging cursor for comments. Empty or null means the first page: responses then replace
     * commentList and a new adapter is built. Otherwise responses are appended after the comment
     * with this id.
     */
    public String last_comment_id;
    FlowLayout taggedpeopleFL;
    private TextView uploaded_date;
    private EditText write_comment;
    SharedPreference sharedPreference = SharedPreference.getInstance();
    private TextView no_comment;

    private Progress progress;
    public LinearLayout comment_layout;
    NestedScrollView videoSV;
    /**
     * Error text and URL of the failing request. errorMessage is kept only when a first comment
     * page fails, and apiType is overwritten by every replaceErrorLayout call.
     */
    public String errorMessage, apiType;
    public LinearLayout likeClickRL;
    ImageView expand;
    /**
     * Whether the related-videos list is shown. It starts false, so the first tap on the expand
     * icon reveals the list.
     */
    private boolean flag;
    RecyclerView relatedVideosRV;
    private RecyclerView commentrecylerView;
    SeeAllVideosAdpater relatedVideoAdapter;
    YouTubePlayerView youTubePlayerView;

    /**
     * Link handlers for the description. Each one swaps the text and installs the other, so the
     * "See More" and "See Less" links alternate.
     */
    private ClickableSpan readlessclick, readmoreclick;

    private eMedicozDownloadManager.SavedOfflineVideoCallBack savedofflineListener;
    /**
     * Tag id lists compared in CheckValidation: oldids is the earlier set and newids the current
     * one.
     */
    ArrayList<String> oldids, newids;

    public static String youtubevalidation(String url) {
        String pattern= "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200C\u200B%2Fvideos%2F|embed%2\u200C\u200BF|youtu.be%2F|%2Fv%2\u200C\u200BF)[^#\\&\\?\\n]*";
        // Splitting a trimmed empty string still yields one empty element, so parts[0] below
        // always exists.
        String[] parts = url.trim().split("\\s+");
        Log.d("Youtube Validation", "Enter");
        Log.d("String", parts[0]);
        Pattern compiledPattern = Pattern.compile(pattern,Pattern.MULTILINE);
        for ( String parp: parts) {
            Matcher matcher = compiledPattern.matcher(parp);
            Log.d("Youtube Validation", "Matching");
            if(matcher.find()){
                Log.d("Youtube Validation", "Matched");
                return matcher.group();
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // A stored language value of 2 selects Hindi, and any other value selects English. The
        // wrapper that applies the locale is used only on API level 26 and above; older devices
        // keep the base context unchanged.
        String language = SharedPreference.getInstance().getInt("language") == 2 ? "hi" : "en";
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, language));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    public void blink() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Random rand = new Random();

        // Each fraction lies in [0, 0.5), so the pixel offsets derived below stay within the first
        // half of the player in each axis. For example, a width of 1000 with xpos 0.3 gives 300.
        float xpos = rand.nextFloat() * 0.5f;
        float ypos = rand.nextFloat() * 0.5f;

        int w = youTubePlayerView.getWidth();
        int h = youTubePlayerView.getHeight();

        int wposInADay = (int) (w * xpos);
        int hposInADay = (int) (h * ypos);
        final Handler handler = new Handler();
        // Sleeps two seconds on a background thread, then posts back through a Handler created on
        // the calling thread, which is where any view work would have to run.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
        t.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied and the window made fullscreen before setContentView. Window
        // features and the theme must be set before the content is inflated.
        super.onCreate(savedInstanceState);
        Helper.enableScreenShot(this);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_description);
        // Views are bound before the intent is read, because the lines that follow write into them
        // straight away.
        initView();

        activity = this;
        data = (Video) getIntent().getSerializableExtra("data");
        id = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        PAGE = getIntent().getStringExtra("PAGE");
        videoid = getIntent().getStringExtra("video_id");
        parentid = getIntent().getStringExtra("parent_id");

        // Filled from the intent's Video right away. The same object later supplies the id for the
        // comment, like and view requests, so a missing "data" extra stops the screen here.
        title.setText(data.getVideo_title());
        descriptionTV.setText(data.getVideo_desc());

        youTubePlayerView.setVisibility(View.VISIBLE);
        videoplayerRL.setVisibility(View.GONE);
        // The player is set up before any network call, using the URL from the passed Video rather
        // than the later server copy.
        playVideo(youTubePlayerView);

        if (!type.equalsIgnoreCase("comment_list")) {
            videoparentRL.setVisibility(View.VISIBLE);
            commentsparentRL.setVisibility(View.VISIBLE);
            // The full video record is fetched only when a "url" extra was given. It is then used
            // as the video id in that request.
            if (!TextUtils.isEmpty(id)) {
                API_GET_SINGLE_VIDEO_DATA(true);
            }
            // Loads the first comment page without the progress dialog. The related-videos request
            // goes through NetworkCall, which builds it from the matching case in getAPIB.
            API_GET_VIDEO_COMMENT(false);
            new NetworkCall(this, this).execute("https://admin.videoportal.example/data_model/video/Video_channel/get_videos_for_tag_list", false);
        } else {
            comment_layout.setVisibility(View.VISIBLE);
            videoparentRL.setVisibility(View.GONE);
            commentsparentRL.setVisibility(View.VISIBLE);
            // In the reply mode the video block is hidden, and the first page of replies loads
            // with the progress dialog shown.
            API_GET_VIDEO_COMMENT(true);
        }

        // Loads comments without end: when the user nears the bottom of the list, the next page is
        // requested, keyed by the id of the last loaded comment.
        commentrecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Paging starts only once more than ten rows are loaded, so a short first page
                // never sends a follow-up request.
                if (totalItemCount > 10) {
                    if (loading) {
                        if (totalItemCount > previousTotalItemCount) {
                            loading = false;
                            previousTotalItemCount = totalItemCount;
                        }
                    }
                    // Example: with 20 items, 6 visible and the first visible at 10, 20 - 6 = 14
                    // is not greater than 10 + 5 = 15, so the next page loads. The size check
                    // keeps get(totalItemCount - 1) within commentList when the adapter reports
                    // more rows than the list holds.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold) && commentList.size() > 0 && commentList.size() > (totalItemCount - 1)) {
                        // The cursor becomes the last loaded comment's id. Because it is now
                        // non-empty, the response is appended instead of replacing the list.
                        last_comment_id = commentList.get(totalItemCount - 1).getId();
                        loading = true;
                        API_GET_VIDEO_COMMENT(false);
                    }
                }
            }
        });
    }

    private void playVideo(YouTubePlayerView youTubePlayerView) {
        // As a lifecycle observer the player follows the activity's lifecycle, so it pauses and is
        // released along with the screen.
        getLifecycle().addObserver(youTubePlayerView);
        View customPlayerUi = youTubePlayerView.inflateCustomPlayerUi(R.layout.custom_player_ui);
            // The controller receives the video id extracted from the Video's URL, which may be
            // null if no YouTube id is found.
            youTubePlayerView.addYouTubePlayerListener(new CustomPlayerUiController_home(this, this, customPlayerUi, youTubePlayerView, youtubevalidation(data.getURL())));
    }

    private void initView() {
        progress = new Progress(this);

        title = findViewById(R.id.ibt_frag_watch_title);

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        errorLayout = findViewById(R.id.errorLL);
        videoSV = findViewById(R.id.videoSV);
        tryAgainBtn = findViewById(R.id.tryAgainBtn);
        detailLL = findViewById(R.id.detailLL);
        descriptionTV = findViewById(R.id.ibt_frag_watch_desc);
        subTitle = findViewById(R.id.ibt_frag_watch_subtitle);
        videoImage = findViewById(R.id.video_image);
        videoplayerRL = findViewById(R.id.videoplayerRL);
        videoparentRL = findViewById(R.id.videoparentRL);
        commentsparentRL = findViewById(R.id.commentsparentRL);
        likeTV = findViewById(R.id.likeTV);
        viewTV = findViewById(R.id.viewTV);
        likeClickRL = findViewById(R.id.likeClickRL);
        commentrecylerView = findViewById(R.id.recycler_view);
        write_comment = findViewById(R.id.writecommentET);
        taggedpeopleLL = findViewById(R.id.taggedpeopleLL);
        taggedpeopleFL = findViewById(R.id.taggedpeopleFL);
        Helper.CaptializeFirstLetter(write_comment);

        submit_comment = findViewById(R.id.postcommentIBtn);
        no_comment = findViewById(R.id.no_comment);
        comment_layout = findViewById(R.id.comment_layout);
        uploaded_date = findViewById(R.id.date);

        writecommentLL = findViewById(R.id.writecommentLL);
        // Vertical, non-reversed layout. The scroll listener reads its child count and first
        // visible position to decide when to page.
        layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        commentrecylerView.setLayoutManager(layoutManager);

        actionsRL = findViewById(R.id.actionsRL);
        downloadIV = findViewById(R.id.downloadIV);
        messageTV = findViewById(R.id.messageTV);
        deleteIV = findViewById(R.id.deleteIV);
        downloadprogessPB = findViewById(R.id.downloadprogessPB);

        expand = findViewById(R.id.ibt_frag_watch_video_expand);
        relatedVideosRV = findViewById(R.id.ibt_frag_watch_RV);
        relatedVideosRV.setLayoutManager(new LinearLayoutManager(this));


        // Keeps a reference to this activity as the offline-video callback.
        savedofflineListener = this;
        submit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckValidation();
            }
        });

        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryApiButton();
            }
        });

        // Toggles the related-videos list. A visible list shows the down icon and a hidden one
        // shows the up icon, and flag records which state is current.
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag){
                    expand.setImageResource(R.drawable.ibt_up_grey);
                    relatedVideosRV.setVisibility(View.GONE);
                    flag = false;
                }else {
                    expand.setImageResource(R.drawable.ibt_down_grey);
                    relatedVideosRV.setVisibility(View.VISIBLE);
                    flag = true;
                }
            }
        });
    }

    /**
     * Adds a name chip to the tag flow layout with its delete icon hidden. The view's tag holds
     * the same text, so chips can be found by name later.
     */
    public void AddViewToTagPeople(String data) {
        View view = View.inflate(activity, R.layout.single_textview_people_tag, null);
        TextView nameTV = (TextView) view.findViewById(R.id.nameTV);
        ImageView deleteIV = (ImageView) view.findViewById(R.id.deleteIV);
        deleteIV.setVisibility(View.GONE);
        nameTV.setText(data);
        view.setTag(data);
        taggedpeopleFL.addView(view);
    }
    /**
     * Asks before removing a downloaded video. "Yes" deletes the offline copy stored under
     * "Videos" with the video's id and resets the download controls to the start state. "No" only
     * closes the dialog.
     */
    public void getdownloadcancelDialog(final Video data, final Activity context, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // The video id is passed both as the item key and as the last
                                // argument.
                                eMedicozDownloadManager.removeOfflineData(data.getId(), "Videos", context, data.getId());
                                downloadIV.setVisibility(View.VISIBLE);
                                if (downloadprogessPB.getVisibility() == View.VISIBLE) {
                                    downloadprogessPB.setVisibility(View.GONE);
                                    downloadprogessPB.setProgress(0);
                                }
                                messageTV.setVisibility(View.INVISIBLE);
                                deleteIV.setVisibility(View.GONE);
                                downloadIV.setImageResource(R.mipmap.download_download);
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog b = builder.create();
        b.show();

        // Looks up the platform's internal "alertTitle" view to center the title. This lookup
        // happens after show(), because the dialog's views are created only then.
        int alertTitleId = context.getResources().getIdentifier("alertTitle", "id", "android");

        TextView alertTitle = (TextView) b.findViewById(alertTitleId);
        alertTitle.setGravity(Gravity.CENTER);
        TextView title1 = ((TextView) b.findViewById(alertTitleId));
        title1.setGravity(Gravity.CENTER);
    }

    public void change_like(){
        // Only sets a static flag on VideoFragmentViewPager. This class never reads this one back.
        VideoFragmentViewPager.IS_LIKE_UPDATE = true;
    }

    public void change_view(){
        VideoFragmentViewPager.IS_VIEW_UPDATE = true;
    }

    @Override
    public Builders.Any.B getAPIB(String apiUrl) {
        switch (apiUrl) {
            case "https://admin.videoportal.example/data_model/video/Video_like/like_video":
                return (Builders.Any.B) Ion.with(this).load("https://admin.videoportal.example/data_model/video/Video_like/like_video")
                        .setTimeout(15000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("video_id", data.getId());
            case "https://admin.videoportal.example/data_model/video/Video_like/dislike_video":
                return (Builders.Any.B) Ion.with(this).load("https://admin.videoportal.example/data_model/video/Video_like/dislike_video")
                        .setTimeout(15000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("video_id", data.getId());
            // Unlike the other cases, no timeout is set here, and the video id comes from the
            // "url" extra rather than from the Video object.
            case "https://admin.videoportal.example/data_model/video/Video_channel/get_single_video_data":
                return (Builders.Any.B) Ion.with(this).load("https://admin.videoportal.example/data_model/video/Video_channel/get_single_video_data")
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("video_id", id);
            case "https://admin.videoportal.example/data_model/video/Video_channel/add_video_counter":
                return (Builders.Any.B) Ion.with(this).load("https://admin.videoportal.example/data_model/video/Video_channel/add_video_counter")
                        .setTimeout(15000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("video_id", data.getId());
            // Asks for videos related to the current one. When no Video object is present, it
            // falls back to the "url" extra as the related id. The blank paging and sort fields
            // request the default first page.
            case "https://admin.videoportal.example/data_model/video/Video_channel/get_videos_for_tag_list":
                return (Builders.Any.B) Ion.with(this).load("https://admin.videoportal.example/data_model/video/Video_channel/get_videos_for_tag_list")
                        .setTimeout(15000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("main_cat_id", SharedPreference.getInstance().getString("main_cat_id"))
                        .setMultipartParameter("sub_cat", "0")
                        .setMultipartParameter("last_video_id", "")
                        .setMultipartParameter("sort_by", "")
                        .setMultipartParameter("page_segment", "")
                        .setMultipartParameter("related_video_id", data != null ? data.getId() : id)
                        .setMultipartParameter("search_content", "");
            // In the normal mode the thread is the video's top-level comments. In the reply mode
            // the intent's video and parent ids select one comment's replies. Either way,
            // last_comment_id selects the page.
            case "https://admin.videoportal.example/data_model/video/video_comment/get_video_comment":
                if (!type.equalsIgnoreCase("comment_list")) {
                    return (Builders.Any.B) Ion.with(this).load("https://admin.videoportal.example/data_model/video/video_comment/get_video_comment").setTimeout(10000)
                            .setMultipartParameter("video_id", data.getId())
                            .setMultipartParameter("last_comment_id", last_comment_id);
                } else {
                    return (Builders.Any.B) Ion.with(this).load("https://admin.videoportal.example/data_model/video/video_comment/get_video_comment").setTimeout(10000)
                            .setMultipartParameter("video_id", videoid)
                            .setMultipartParameter("parent_id", parentid)
                            .setMultipartParameter("last_comment_id", last_comment_id);
                }
            // The two ifs split on the same mode test, so exactly one builder is returned for any
            // non-null type.
            case "https://admin.videoportal.example/data_model/video/video_comment/add_comment":
                if(!type.equalsIgnoreCase("comment_list")) {
                    return (Builders.Any.B) Ion.with(this).load("https://admin.videoportal.example/data_model/video/video_comment/add_comment").setTimeout(10000)
                            .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                            .setMultipartParameter("video_id", data.getId())
                            .setMultipartParameter("comment", write_comment.getText().toString());
                }
                if(type.equalsIgnoreCase("comment_list")) {
                    return (Builders.Any.B) Ion.with(this).load("https://admin.videoportal.example/data_model/video/video_comment/add_comment").setTimeout(10000)
                            .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                            .setMultipartParameter("video_id", videoid)
                            .setMultipartParameter("parent_id", parentid)
                            .setMultipartParameter("comment", write_comment.getText().toString());
                }
                default:
                return null;
        }
    }
    @Override
    public void SuccessCallBack(JSONObject object, String apiUrl) throws JSONException {
        // Any response whose status is true hides the error layout again, whatever the endpoint.
        if (object.optBoolean("status")) {
            replaceErrorLayout(apiUrl, 0, 0);
        }
        switch (apiUrl) {
            case "https://admin.videoportal.example/data_model/video/video_comment/get_video_comment":
                if(object.getString("status").equals("true")) {
                    // An empty cursor means a first-page load, so the list is replaced.
                    // InitCommentAdapter then builds a new adapter on that new list instead of
                    // only notifying the old one.
                    if (TextUtils.isEmpty(last_comment_id))
                        commentList = new ArrayList<Comment>();

                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Comment data = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), Comment.class);
                        commentList.add(data);
                    }
                } else {
                    // The adapter is rebuilt even on failure, so the "no comments" label matches
                    // the list as it stands.
                    ErrorCallBack(object.optString("message"), apiUrl);
                }
                InitCommentAdapter();
                break;
            case "https://admin.videoportal.example/data_model/video/video_comment/add_comment":
                // The input is cleared as soon as any add-comment response arrives, before the
                // status is checked.
                write_comment.setText("");
                if(object.getString("status").equals("true")) {
                    // Resetting the cursor makes the reload start from the first page, so the new
                    // comment appears in a freshly built list.
                    last_comment_id = "";
                    API_GET_VIDEO_COMMENT(true);
                    no_comment.setVisibility(View.GONE);
                    Comment_Update();
                    // Only a reply posted in the reply mode sets the static flag that onResume
                    // checks. It makes the video's details refetch when this screen resumes.
                    if (type.equalsIgnoreCase("comment_list"))
                    VideoFragmentViewPager.IS_COMMENT_UPDATE = true;
                }
                break;
            case "https://admin.videoportal.example/data_model/video/Video_channel/get_videos_for_tag_list":
                if (object.optString("status").equals("true")) {
                    ArrayList<Video> relatedVideos = new ArrayList<>();
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        relatedVideos.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), Video.class));
                    }
                    // A new adapter is built for each response, so related videos are replaced,
                    // not appended.
                    relatedVideoAdapter = new SeeAllVideosAdpater(this, relatedVideos);
                    relatedVideosRV.setAdapter(relatedVideoAdapter);
                }
                break;
            case "https://admin.videoportal.example/data_model/video/Video_like/like_video":
                // Re-enables the like control, which the button handler elsewhere presumably
                // disables while a request is pending; the same happens on error in ErrorCallBack.
                likeTV.setEnabled(true);
                if(object.optString("status").equals("true")) {
                    change_like();
                }
                else {
                    ErrorCallBack(object.getString("message"), apiUrl);
                }
            break;
            case "https://admin.videoportal.example/data_model/video/Video_like/dislike_video":
                likeTV.setEnabled(true);
                if(object.optString("status").equals("true")) {
                    Log.e("API_DISLIKE_POST ","API_DISLIKE_POST true");
                    change_like();
                }
                else {
                    Log.e("API_DISLIKE_POST ","API_DISLIKE_POST false");
                    ErrorCallBack(object.getString("message"), apiUrl);
                }
                break;
            case "https://admin.videoportal.example/data_model/video/Video_channel/add_video_counter":
                if(object.optString("status").equals("true")) {
                    change_view();
                }
                else {
                    ErrorCallBack(object.getString("message"), apiUrl);
                }
                break;
            case "https://admin.videoportal.example/data_model/fanwall/fan_wall/on_request_create_video_link":
                try {
                    if (object.optString("status").equals("true")) {
                        // On success the returned link opens in the video activity in "stream"
                        // mode. Any exception, including a missing "data" object, is only logged.
                        Helper.GoToVideoActivity(this, object.optJSONObject("data").optString("link"), "stream");
                    } else {
                        ErrorCallBack(object.getString("message"), apiUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String error, String apiUrl) {
        switch (apiUrl) {
            case "https://admin.videoportal.example/data_model/video/video_comment/get_video_comment":
                // The message is kept only when the first page fails. A failed later page leaves
                // the loaded comments and the stored error as they were.
                if (TextUtils.isEmpty(last_comment_id)){
                    errorMessage = error;
                    this.apiType = apiUrl;
                }
                InitCommentAdapter();
                break;
            case "https://admin.videoportal.example/data_model/video/Video_like/like_video":
                likeTV.setEnabled(true);
                Log.e("API_LIKE_POST ","API_LIKE_POST false");
                break;
            case "https://admin.videoportal.example/data_model/video/Video_like/dislike_video":
                likeTV.setEnabled(true);
                Log.e("API_DISLIKE_POST ","API_DISLIKE_POST false");
                break;
        }
        // The two text checks run independently. "Something went wrong" shows the generic error
        // image, and an exact match with the internet message shows the offline image. Any other
        // text leaves the content visible.
        if (error.contains("Something went wrong")) {
            replaceErrorLayout(apiUrl, 1, 2);
        }
        if (error.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {
            replaceErrorLayout(apiUrl, 1, 1);
        }
    }
    /**
     * Builds the tag change lists, then posts the comment if the text passes. Example: with oldids
     * [a, b] and newids [b, c], "c" is appended to the added list and "a" to the removed list.
     * Text that is not empty is accepted at once. Empty text is judged by Helper.DataNotValid on
     * the input field.
     */
    public void CheckValidation() {
        commentText = Helper.GetText(write_comment);
        if (newids != null && newids.size() > 0) {
            for (String newid : newids) {
                // Ids are appended with a leading comma only when the string already holds
                // something, so the result is a plain comma-joined list.
                if (!oldids.contains(newid)) {
                    if (TextUtils.isEmpty(taggedPeopleIdsAdded))
                        taggedPeopleIdsAdded = newid;
                    else
                        taggedPeopleIdsAdded += "," + newid;
                }
            }
        }
        if (oldids != null && oldids.size() > 0) {
            for (String oldid : oldids) {
                if (!newids.contains(oldid)) {
                    if (TextUtils.isEmpty(taggedPeopleIdsRemoved))
                        taggedPeopleIdsRemoved = oldid;
                    else
                        taggedPeopleIdsRemoved += "," + oldid;
                }
            }
        }
        boolean valid = !TextUtils.isEmpty(commentText) ? true : Helper.DataNotValid(write_comment);
        if (valid) {
            // The comment is posted through Retrofit, not through the Ion builder in getAPIB.
            API_ADD_VIDEO_COMMENT(true);
        }
    }

    public void retryApiButton() {
        TextUtils.isEmpty(apiType);
    }

    /**
     * replace 1 swaps the scroll view for the error layout, and 0 restores the content. errorType
     * 1 picks the offline image and text, 2 the generic error ones, and any other value keeps
     * whatever the error views showed before.
     */
    public void replaceErrorLayout(String apiUrl, int replace, int errorType) {
        this.apiType = apiUrl;
        ImageView errorImageIV = findViewById(R.id.errorImageIV);
        TextView errorMessageTV = findViewById(R.id.errorMessageTV);
        if (errorType == 1) {
            errorImageIV.setImageResource(R.mipmap.no_internet);
            errorMessageTV.setText(getResources().getString(R.string.internet_error_message));
        } else if (errorType == 2) {
            errorImageIV.setImageResource(R.mipmap.something_went_wrong);
            errorMessageTV.setText(getResources().getString(R.string.exception_api_error_message));
        }

        videoSV.setVisibility(replace == 1 ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(replace == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification there may be no screen beneath this one, so back goes to
        // the video list instead of just finishing.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("notification")) {
            Helper.GoToVideoFragment(Home_Video_Detail_Activity.this);
        } else
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set after a reply is posted in the reply mode. The video is then refetched
        // by the current Video's id, and the flag is cleared so the refetch happens only once.
        if(VideoFragmentViewPager.IS_COMMENT_UPDATE){
            id = data.getId();
            API_GET_SINGLE_VIDEO_DATA(true);
            VideoFragmentViewPager.IS_COMMENT_UPDATE = false;
        }
    }

    /**
     * A first page, marked by an empty cursor, creates commentList as a new list, so the old
     * adapter would still point at the stale list. A new adapter is therefore built. Later pages
     * are appended to the same list, so a notify is enough.
     */
    public void InitCommentAdapter() {
        no_comment.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
        if (comment_adapter == null || TextUtils.isEmpty(last_comment_id)) {
            comment_adapter = new Video_Comment_Adapter(this, commentList);
            commentrecylerView.setAdapter(comment_adapter);
        } else {
            comment_adapter.notifyDataSetChanged();
        }
    }

    public void callcommentview() {

    }

    public void Comment_Update() {

    }

    /**
     * value 1 marks the video liked and adds one, value 0 unmarks it and subtracts one, and any
     * other value only repaints the current state. The stored count must be a numeric string.
     * Example: "4" with value 1 becomes "5" and shows "5 Likes"; "1" shows "1 Like", and so does
     * "0".
     */
    public void setLikes(Video data, int value) {
        String likes = data.getLikes();
        if (value == 1) {
            data.setIs_like("1");
            likes = String.valueOf(Integer.valueOf(likes) + 1);
        } else if (value == 0) {
            data.setIs_like("0");
            likes = String.valueOf(Integer.valueOf(likes) - 1);
        }
        if (data.getIs_like().equals("1"))
            likeTV.setTextColor(getResources().getColor(R.color.blue));
        else {
            likeTV.setTextColor(getResources().getColor(R.color.black));
        }
        data.setLikes(likes);
        if (data.getLikes().equals("1") || data.getLikes().equals("0"))
            likeTV.setText(data.getLikes() + " Like");
        else
            likeTV.setText(data.getLikes() + " Likes");
    }

    @Override
    public void updateUIforDownloadedVideo(RequestInfo requestInfo, long result) {
        downloadIV.setVisibility(View.GONE);
        deleteIV.setVisibility(View.VISIBLE);
        messageTV.setVisibility(View.VISIBLE);
        messageTV.setText(R.string.downloaded_offline);
        downloadprogessPB.setVisibility(View.GONE);
    }

    @Override
    public void updateprogressUI(final Integer percent, final int status, long time) {
        messageTV.setVisibility(View.VISIBLE);
        downloadprogessPB.setVisibility(View.VISIBLE);
        // 900 queued, 905 removed, 904 failed, 901 downloading
        if (status == Fetch.STATUS_QUEUED) {
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.download_pending);
        } else if (status == Fetch.STATUS_REMOVED) {
            downloadprogessPB.setProgress(0);
            downloadprogessPB.setVisibility(View.GONE);
            downloadIV.setVisibility(View.VISIBLE);
            downloadIV.setImageResource(R.mipmap.download_download);
            deleteIV.setVisibility(View.GONE);
            messageTV.setVisibility(View.INVISIBLE);
        } else if (status == Fetch.STATUS_ERROR) {
            downloadIV.setImageResource(R.mipmap.download_reload);
            downloadIV.setVisibility(View.VISIBLE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.error_in_downloading);
        } else if (status == Fetch.STATUS_DOWNLOADING) {
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            // A zero percent while downloading still reads as pending. Only a positive value shows
            // "Downloading...N%".
            if (percent > 0) {
                messageTV.setText("Downloading..." + percent + "%");
            } else {
                messageTV.setText(R.string.download_pending);
            }
        }
        // The bar takes the reported percent after every status, including the states that hide
        // it.
        downloadprogessPB.setProgress(percent);
    }

    //Helper Methods
    void ExpandDesc(String final_desc, TextView descriptionTV) {
        // Descriptions longer than 100 characters are cut. For example, 150 characters become the
        // first 100 plus "..." and a "See More" link. Both link handlers are made here: "See More"
        // restores the full text and "See Less" the cut one, each installing the other.
        if (final_desc.length() > 100) {
            String finalDesc = final_desc.substring(0, 100) + "...";
            descriptionTV.setText(finalDesc + Html.fromHtml("&lt;font color='#33A2D9'&gt; &lt;u&gt;See More&lt;/u&gt;&lt;/font&gt;"));
            readmoreclick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickReadMore(descriptionTV, final_desc);
                }
            };
            readlessclick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickReadLess(descriptionTV, finalDesc);
                }
            };
            // The link is attached afterwards by Helper.makeLinks to the "See More" phrase,
            // because the text set above is a joined String.
            Helper.makeLinks(descriptionTV, "See More", readmoreclick);
        } else {
            descriptionTV.setText(final_desc);
        }
    }

    /**
     * Shows the full description with a "See Less" link and collapses the related-videos list, so
     * the open text takes its place.
     */
    void clickReadMore(TextView holder, String final_desc) {
        holder.setText(final_desc + " " + Html.fromHtml("&lt;font color='#33A2D9'&gt; &lt;u&gt;See Less&lt;/u&gt;&lt;/font&gt;"));

        Helper.makeLinks(holder, "See Less", readlessclick);
        relatedVideosRV.setVisibility(View.GONE);
        expand.setImageResource(R.drawable.ibt_down_grey);
    }
    /**
     * Called with the cut text. It restores the "See More" link and shows the related-videos list
     * again.
     */
    void clickReadLess(TextView holder, String final_desc) {
        holder.setText(final_desc + " " + Html.fromHtml("&lt;font color='#33A2D9'&gt; &lt;u&gt;See More&lt;/u&gt;&lt;/font&gt;"));
        Helper.makeLinks(holder, "See More", readmoreclick);
        relatedVideosRV.setVisibility(View.VISIBLE);
        expand.setImageResource(R.drawable.ibt_up_grey);
    }

    /**
     * Posts the typed comment through Retrofit. It runs only with a network connection; otherwise
     * a toast asks to retry. The reply mode sends the intent's video and parent ids, and the
     * normal mode sends the Video's id.
     */
    private void API_ADD_VIDEO_COMMENT(Boolean progress_show) {
        if(Helper.isNetworkConnected(activity)) {
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call;
            if(!type.equalsIgnoreCase("comment_list")) {
                 call = wi.API_ADD_VIDEO_COMMENT(SharedPreference.getInstance().getLoggedInUser().getId(), data.getId(), write_comment.getText().toString());
            } else {
                 call = wi.API_ADD_VIDEO_COMMENT(SharedPreference.getInstance().getLoggedInUser().getId(), videoid, parentid, write_comment.getText().toString());
            }
            if(progress_show) progress.show();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson= new Gson();
                    if(progress_show) progress.hide();
                    // A response with no body does nothing beyond hiding the progress dialog.
                    if(response.body() != null) {
                        JsonObject result = response.body();
                        try {
                            JSONObject obj = new JSONObject(result.toString());
                            write_comment.setText("");
                            if(obj.getString("status").equals("true")) {
                                last_comment_id = "";
                                // The thread is reloaded from the first page, with progress shown,
                                // so the new comment appears.
                                API_GET_VIDEO_COMMENT(true);
                                no_comment.setVisibility(View.GONE);
                                Comment_Update();
                                if(type.equalsIgnoreCase("comment_list"))
                                VideoFragmentViewPager.IS_COMMENT_UPDATE = true;
                            }
                            else{
                                // On failure the auth code is first passed to
                                // RetrofitResponse.GetApiData. Then ErrorCallBack is routed as if
                                // the add-comment Ion call had failed; that endpoint has no case
                                // of its own there, so only the message-text checks apply.
                                RetrofitResponse.GetApiData(activity, obj.optString("auth_code"));
                                ErrorCallBack(obj.getString("message"), "https://admin.videoportal.example/data_model/video/video_comment/add_comment");
                            }
                            // Runs whatever the status, so the list and the empty label are
                            // refreshed after each parsed reply.
                            InitCommentAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if(progress_show)progress.hide();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches one page of comments by the current cursor. The normal mode asks by the Video's id;
     * the reply mode also passes parentid. It runs only with a network connection.
     */
    private void API_GET_VIDEO_COMMENT(Boolean progress_show) {
        if(Helper.isNetworkConnected(activity)) {
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call;
            if(!type.equalsIgnoreCase("comment_list")) {
                 call = wi.API_GET_VIDEO_COMMENT(data.getId(), last_comment_id);
            } else {
                 call = wi.API_GET_VIDEO_COMMENT(data.getId(), parentid, last_comment_id);
            }
            if(progress_show)progress.show();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson= new Gson();
                    if(progress_show)progress.hide();
                    if(response.body() != null) {
                        JsonObject result = response.body();
                        try {
                            JSONObject obj = new JSONObject(result.toString());
                            if(obj.getString("status").equals("true")) {
                                // Same paging rule as the Ion path: an empty cursor starts a new
                                // list, and otherwise the page is appended to the loaded comments.
                                if(TextUtils.isEmpty(last_comment_id)) commentList = new ArrayList<Comment>();

                                JSONArray jsonArray= obj.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Comment activitys = gson.fromJson(jsonArray.getJSONObject(i).toString(), Comment.class);
                                    commentList.add(activitys);
                                }
                            }
                            else {
                                RetrofitResponse.GetApiData(activity, obj.optString("auth_code"));
                                // Failures are reported under the comment-list URL, so
                                // ErrorCallBack keeps the message only for a first page and
                                // rebuilds the adapter.
                                ErrorCallBack(obj.getString("message"), "https://admin.videoportal.example/data_model/video/video_comment/get_video_comment");
                            }
                            InitCommentAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if(progress_show)progress.hide();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches the full record for the video whose id is in the "url" field. Called from onCreate
     * when a url is given and from onResume after a reply is posted.
     */
    private void API_GET_SINGLE_VIDEO_DATA(Boolean progress_show) {
        if(Helper.isNetworkConnected(activity)) {
            WebInterface wi = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call;
            call = wi.API_GET_SINGLE_VIDEO_DATA(SharedPreference.getInstance().getLoggedInUser().getId(), id);
            if(progress_show)progress.show();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson= new Gson();
                    if(progress_show)progress.hide();
                    if(response.body() != null) {
                        JsonObject result = response.body();
                        try {
                            JSONObject obj = new JSONObject(result.toString());
                            // getBoolean needs the status to be a boolean or the text
                            // "true"/"false"; anything else throws and is only logged.
                            boolean status = obj.getBoolean("status");
                            if(status) {
                                // The server copy replaces the Video from the intent, so later
                                // like, view and comment requests use its fields. The views
                                // already filled in onCreate are not refreshed here.
                                data = new Gson().fromJson(obj.optJSONObject("data").toString(), Video.class);
                            }
                            else {
                                RetrofitResponse.GetApiData(activity, obj.optString("auth_code"));
                                ErrorCallBack(obj.getString("message"), "https://admin.videoportal.example/data_model/video/Video_channel/get_single_video_data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Unlike the response path, this hides the progress dialog whether or not it
                    // was shown.
                    progress.hide();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }


}
