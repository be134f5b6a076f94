/*
 * Abstract base fragment that creates a non-cancelable Progress dialog and stores the host
 * activity in onCreate for subclasses to use. Session expiry signs the user out, and ErrorCall
 * shows an API error as a short toast.
 */
package com.dravotor.main.app.Common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.Utils.Helper;

public abstract class MainFragment extends Fragment {

    public Activity activity;
    public Progress mProgress;
    String id;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If creating the dialog throws, mProgress stays null, and the null check in onDestroy
        // covers that case.
        try {
            mProgress = new Progress(getActivity());
            mProgress.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null until onCreate runs; subclasses use it from their later lifecycle methods.
        activity = getActivity();
    }

    public void onSessionExpired() {
        // code for forcefully logout
        Helper.SignOutUser(activity);
    }

    /**
     * Empty hooks for subclasses; ErrorCall calls hideProgress, so a subclass override runs before
     * the error toast.
     */
    public void showProgress() {
    }

    public void hideProgress() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
    }

    public void ErrorCall(String message, String ENDPOINT) {
        hideProgress();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
