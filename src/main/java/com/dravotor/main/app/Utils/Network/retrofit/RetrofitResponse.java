package com.dravotor.main.app.Utils.Network.retrofit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;

/**
 * Common handling of an unsuccessful API answer. The screens pass the answer's
 * {@code auth_code} here. An empty code is an ordinary failure, which the screen reports itself.
 * A non-empty code means the server no longer accepts the session (token expired or revoked, user
 * logged in elsewhere): the user is told and signed out.
 */
public final class RetrofitResponse {

    private RetrofitResponse() {
    }

    public static void GetApiData(Context context, String authCode) {
        if (TextUtils.isEmpty(authCode) || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, R.string.session_expired, Toast.LENGTH_LONG).show();
        Helper.SignOutUser(activity);
    }
}
