package com.dravotor.main.app.Utils.Network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs an Ion request that the caller builds. The caller's {@link MyNetworkCallBack#getAPIB}
 * returns the prepared request for an api type (usually its URL); {@link #execute} sends it and
 * hands the JSON answer to SuccessCallBack, or a message to ErrorCallBack, with the same api type.
 * Callbacks arrive on the main thread.
 */
public class NetworkCall {

    private static final String TAG = "NetworkCall";

    private final MyNetworkCallBack callBack;
    private final Context context;
    private ProgressDialog progressDialog;

    public NetworkCall(MyNetworkCallBack callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }

    /**
     * Sends the request built for apiType. Without a network ErrorCallBack gets the
     * no-internet message and nothing is sent.
     */
    public void execute(final String apiType, boolean showProgress) {
        if (!Helper.isNetworkConnected(context)) {
            callBack.ErrorCallBack(context.getString(R.string.internet_error_message), apiType);
            return;
        }
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = ProgressDialog.show(context, "", context.getString(R.string.please_wait));
        }
        callBack.getAPIB(apiType)
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        dismissProgress();
                        if (e != null || result == null || result.getResult() == null) {
                            callBack.ErrorCallBack(e != null && e.getMessage() != null
                                    ? e.getMessage() : context.getString(R.string.exception_api_error_message), apiType);
                            return;
                        }
                        try {
                            callBack.SuccessCallBack(new JSONObject(result.getResult()), apiType);
                        } catch (JSONException jsonException) {
                            Log.e(TAG, "bad answer for " + apiType, jsonException);
                            callBack.ErrorCallBack(context.getString(R.string.exception_api_error_message), apiType);
                        }
                    }
                });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
        progressDialog = null;
    }

    public interface MyNetworkCallBack {
        /**
         * @return the prepared Ion request for this api type
         */
        Builders.Any.B getAPIB(String apiType);

        void SuccessCallBack(JSONObject jsonObject, String apiType) throws JSONException;

        void ErrorCallBack(String message, String apiType);
    }
}
