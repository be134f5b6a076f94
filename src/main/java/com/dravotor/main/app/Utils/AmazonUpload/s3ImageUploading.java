/*
 * Uploads a batch of local files to S3 as an AsyncTask: the optional progress view is shown in
 * onPreExecute, files are sent one after another on the worker thread in doInBackground, and
 * onPostExecute hides the view again and hands the result to the callback. Each successful upload
 * overwrites the caller's MediaFile path with its URL, so the same objects come back in the
 * result. A failed file keeps its local path and is only logged. As with any AsyncTask, an
 * instance can be executed once.
 */
package com.dravotor.main.app.Utils.AmazonUpload;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Model.MediaFile;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.SharedPreference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files to the S3 folder given as "bucket/prefix" (for example
 * "studyapp/feedback_images") and hands the uploaded files, with their public URLs, to the
 * callback on the main thread.
 * <p>
 * Each file is sent with an HTTP PUT (public-read) to
 * {@code Constants.AMAZON_S3_END_POINT + bucket/prefix/<name>}, through the app's OkHttp client
 * (so the local-server setting applies). Files that fail are left out of the result.
 */
public class s3ImageUploading extends AsyncTask<ArrayList<MediaFile>, Void, ArrayList<MediaFile>> {

    private static final String TAG = "s3ImageUploading";

    /**
     * Joined as endpoint + bucketPath + "/" + name, so "studyapp/feedback_images" gives endpoint +
     * "studyapp/feedback_images/42_123456.jpg" for user 42.
     */
    private final String bucketPath;
    private final Activity activity;
    private final AmazonCallBack callBack;
    private final View progressView;

    /**
     * @param progressView shown while uploading, may be null
     */
    public s3ImageUploading(String bucketPath, Activity activity, AmazonCallBack callBack, View progressView) {
        this.bucketPath = bucketPath;
        this.activity = activity;
        this.callBack = callBack;
        this.progressView = progressView;
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @SafeVarargs
    @Override
    protected final ArrayList<MediaFile> doInBackground(ArrayList<MediaFile>... lists) {
        ArrayList<MediaFile> uploaded = new ArrayList<>();
        // Only the first list passed to execute is read. A null or missing list yields an empty
        // result, which still reaches the callback.
        if (lists == null || lists.length == 0 || lists[0] == null) {
            return uploaded;
        }
        for (MediaFile mediaFile : lists[0]) {
            String url = upload(mediaFile);
            if (url != null) {
                // This mutates the caller's object in place. Files that failed are neither changed
                // nor added, so the result can be shorter than the input.
                mediaFile.setFile(url);
                uploaded.add(mediaFile);
            }
        }
        return uploaded;
    }

    @Override
    protected void onPostExecute(ArrayList<MediaFile> uploaded) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // An empty input list also lands here, so the error toast appears even when there was
        // nothing to upload.
        if (uploaded.isEmpty()) {
            Toast.makeText(activity, R.string.exception_api_error_message, Toast.LENGTH_SHORT).show();
        }
        callBack.onS3UploadData(uploaded);
    }

    /**
     * @return the public URL of the uploaded file, or null
     */
    private String upload(MediaFile mediaFile) {
        if (mediaFile == null || TextUtils.isEmpty(mediaFile.getFile())) {
            return null;
        }
        File file = new File(mediaFile.getFile());
        if (!file.isFile()) {
            Log.w(TAG, "no such file " + file);
            return null;
        }
        // The extension is lowercased only for the MIME lookup; the uploaded name keeps it as
        // found. With no extension the body is sent as octet-stream and the name has no suffix.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        String url = Constants.AMAZON_S3_END_POINT + bucketPath + "/" + fileName(extension);
        Request request = new Request.Builder()
                .url(url)
                .header("x-amz-acl", "public-read")
                .put(RequestBody.create(MediaType.parse(mimeType), file))
                .build();
        // Try-with-resources closes the response body on every path. Any non-2xx status counts as
        // a failure, just like an IOException.
        try (Response response = AppController.getHttpClient().newCall(request).execute()) {
            if (response.isSuccessful()) {
                return url;
            }
            Log.w(TAG, "upload refused: " + response.code() + " " + url);
        } catch (IOException e) {
            Log.w(TAG, "upload failed: " + url, e);
        }
        return null;
    }

    /**
     * "<user id>_<time in ms>.<extension>"
     */
    private static String fileName(String extension) {
        User user = SharedPreference.getInstance().getLoggedInUser();
        // Without a logged-in user the name starts with "user", e.g. "user_123456.png".
        String name = (user != null ? user.getId() : "user") + "_" + System.currentTimeMillis();
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }
}
