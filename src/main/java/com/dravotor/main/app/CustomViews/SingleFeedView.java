/*
 * Shows one feed post and handles its actions. setPost stores the activity and post, fills the
 * views and attaches every click listener, so it must run before any tap. Likes go to the server
 * through Retrofit, and the stored counts change only when the reply has status true. An
 * attachment is saved through DownloadManager. On API 23 to 28 without storage permission, the
 * download is kept in the static pendingDownload, which all instances share, so only the latest
 * waiting download survives until handleClick runs it.
 */
package com.dravotor.main.app.CustomViews;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Feeds.Activity.IBTFollowers;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.Feeds.Activity.ProfileImageOpenActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Utils.AppPermissionsRunTime;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One post of the feed: owner picture, name and time, the post text, an optional attachment and
 * the like / comment / share bar. Saving an attachment needs storage permission on old devices;
 * when it has to be asked for, the download waits in {@link #pendingDownload} until the activity
 * that received the permission result calls {@link #handleClick()}.
 */
public class SingleFeedView extends LinearLayout {

    /**
     * This request code is passed to AppPermissionsRunTime.checkPermission when the storage
     * permission is checked.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;

    /** The download that waits for the storage permission, or null. */
    private static Runnable pendingDownload;

    /**
     * activity and post stay null until setPost runs, and bindCounts and every listener read them.
     */
    private Activity activity;
    private PostResponse post;

    ImageView ownerIV;
    TextView ownerNameTV, timeTV, postTextTV, attachmentTV, likeTV, commentTV, shareTV;

    public SingleFeedView(Context context) {
        super(context);
        init(context);
    }

    public SingleFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // The layout is inflated with attachToRoot true, so its views become children of this
        // LinearLayout and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.single_feed_view, this, true);
        ownerIV = findViewById(R.id.feedOwnerIV);
        ownerNameTV = findViewById(R.id.feedOwnerNameTV);
        timeTV = findViewById(R.id.feedTimeTV);
        postTextTV = findViewById(R.id.feedTextTV);
        attachmentTV = findViewById(R.id.feedAttachmentTV);
        likeTV = findViewById(R.id.feedLikeTV);
        commentTV = findViewById(R.id.feedCommentTV);
        shareTV = findViewById(R.id.feedShareTV);
    }

    /**
     * Runs the attachment download that was waiting for the storage permission. Called by the
     * activity once every requested permission was granted.
     */
    public static void handleClick() {
        // The field is cleared before run, so a second call does nothing and one waiting download
        // cannot start twice.
        if (pendingDownload != null) {
            Runnable r = pendingDownload;
            pendingDownload = null;
            r.run();
        }
    }

    public void setPost(final Activity activity, final PostResponse post) {
        this.activity = activity;
        this.post = post;

        // When the owner info is null, the name and picture views are left unchanged.
        if (post.getPost_owner_info() != null) {
            ownerNameTV.setText(post.getPost_owner_info().getName());
            if (!TextUtils.isEmpty(post.getPost_owner_info().getProfile_picture())) {
                Ion.with(activity).load(post.getPost_owner_info().getProfile_picture()).intoImageView(ownerIV);
            } else {
                ownerIV.setImageResource(R.mipmap.default_pic);
            }
        }
        // Creation time is turned into relative text such as "5 minutes ago" when it parses as a
        // number.
        timeTV.setText(getTimeText(post.getCreation_time()));
        postTextTV.setText(post.getText());
        postTextTV.setVisibility(TextUtils.isEmpty(post.getText()) ? GONE : VISIBLE);
        // The attachment entry is shown only when the post has a file URL.
        attachmentTV.setVisibility(TextUtils.isEmpty(post.getFile()) ? GONE : VISIBLE);
        bindCounts();

        // The owner's picture opens full screen, the name opens the owner's posts.
        ownerIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner info is checked again at tap time because the listener reads the post
                // only then.
                if (post.getPost_owner_info() != null && !TextUtils.isEmpty(post.getPost_owner_info().getProfile_picture())) {
                    Intent intent = new Intent(activity, ProfileImageOpenActivity.class);
                    intent.putExtra("profile_image", post.getPost_owner_info().getProfile_picture());
                    activity.startActivity(intent);
                }
            }
        });
        ownerNameTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post.getPost_owner_info() != null) {
                    Intent intent = new Intent(activity, IBTFollowers.class);
                    intent.putExtra("AdapterType", 3);
                    intent.putExtra("type", "posts");
                    intent.putExtra("user_id", post.getPost_owner_info().getId());
                    activity.startActivity(intent);
                }
            }
        });
        // A video post plays its stream.
        postTextTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts with a stream link react to a tap on the text; other posts ignore it.
                if (!TextUtils.isEmpty(post.getHlslink())) {
                    Helper.GoToVideoActivity(activity, post.getHlslink(), "stream");
                }
            }
        });
        attachmentTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAttachment();
            }
        });
        likeTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike();
            }
        });
        commentTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PostActivity.class);
                intent.putExtra("frag_type", "comment");
                intent.putExtra("post_id", post.getId());
                activity.startActivity(intent);
            }
        });
        shareTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Example: text "Hi" with file ".../a.pdf" shares "Hi\n.../a.pdf". With null text,
                // only the newline and the file URL are shared.
                String text = (post.getText() == null ? "" : post.getText())
                        + (TextUtils.isEmpty(post.getFile()) ? "" : "\n" + post.getFile());
                share.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_post)));
            }
        });
    }

    private String getTimeText(String creationTime) {
        try {
            // The value is read as epoch milliseconds. A null or non-numeric value throws, and the
            // catch then shows the raw text, or "" for null.
            return DateUtils.getRelativeTimeSpanString(Long.parseLong(creationTime)).toString();
        } catch (Exception e) {
            return creationTime == null ? "" : creationTime;
        }
    }

    private void bindCounts() {
        // An empty count is shown as "0".
        likeTV.setText(activity.getString(R.string.likes_count, TextUtils.isEmpty(post.getLikes()) ? "0" : post.getLikes()));
        commentTV.setText(activity.getString(R.string.comments_count, TextUtils.isEmpty(post.getComments()) ? "0" : post.getComments()));
        // The selected state marks the like control as liked only when is_liked is exactly "1".
        likeTV.setSelected("1".equals(post.getIs_liked()));
    }

    /**
     * Likes or unlikes the post. The counts change only after the server accepted the change.
     */
    private void toggleLike() {
        // No request is sent while offline; the user gets a toast instead.
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // liked is captured at tap time, so the callback works from the state the user saw and not
        // from a later change.
        final boolean liked = "1".equals(post.getIs_liked());
        WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
        String userId = SharedPreference.getInstance().getLoggedInUser().getId();
        Call<JsonObject> call = liked ? webInterface.API_DISLIKE_POST(userId, post.getId()) : webInterface.API_LIKE_POST(userId, post.getId());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply without a body, such as an HTTP error, is ignored and leaves the counts
                // as they were.
                if (response.body() == null) return;
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    if (json.optBoolean("status")) {
                        int likes = 0;
                        try {
                            // An empty or non-numeric like count stays 0.
                            likes = Integer.parseInt(post.getLikes());
                        } catch (Exception ignored) {
                        }
                        // Example: likes "5" becomes 4 after an unlike and 6 after a like. An
                        // unlike from 0 stays at 0 because of max.
                        likes = liked ? Math.max(0, likes - 1) : likes + 1;
                        post.setLikes(String.valueOf(likes));
                        post.setIs_liked(liked ? "0" : "1");
                        bindCounts();
                    } else {
                        // When status is false, the server's message is shown and the post is left
                        // unchanged.
                        Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves the attachment into the public Downloads folder through the system download manager.
     * Below Android 10 this needs the storage permission; if it is not held yet it is requested
     * and the download is kept for {@link #handleClick()}.
     */
    private void downloadAttachment() {
        final String url = post.getFile();
        // The runnable uses the application context for the download service and its toasts.
        final Context appContext = activity.getApplicationContext();
        Runnable download = new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    // The file name is the last path segment, so ".../files/notes.pdf" is saved as
                    // notes.pdf. With no segment it falls back to "attachment".
                    String name = Uri.parse(url).getLastPathSegment();
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, TextUtils.isEmpty(name) ? "attachment" : name);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                    Toast.makeText(appContext, R.string.download_started, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // A parse or enqueue failure is reported as a toast with the exception
                    // message.
                    Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The permission is checked only on API 23 through 28. Below 23 and from 29 on, the
        // download starts at once.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
            ArrayList<AppPermissionsRunTime.MyPermissionConstants> permissions = new ArrayList<>();
            permissions.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
            if (!AppPermissionsRunTime.checkPermission(activity, permissions, REQUEST_CODE_PERMISSION_MULTIPLE)) {
                // This replaces any download that was already waiting; the activity's permission
                // result later runs it through handleClick.
                pendingDownload = download;
                return;
            }
        }
        download.run();
    }
}
