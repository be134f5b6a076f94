/*
 * Collects the courses ticked under the chosen stream and sends them in one registration call,
 * together with the stream, sub-stream, optional text and the logged-in user's name, email and
 * picture. The stream, sub-stream and text come in through the argument bundle written by
 * newInstance and are read back in onCreate. onCreateView filters the cached master registration
 * data down to the stream's children and keeps them in courses, in the same order as the list
 * rows. retryApis later reads the checked rows by position against that list, so both must be
 * built by the same loop.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the stream registration: the courses of the stream the user is interested in
 * (several may be ticked). Submit sends the whole registration (stream_registration) and closes
 * the screen.
 */
public class CourseInterestedInFragment extends MainFragment {

    /**
     * Key handed to the host's error layout so that its retry button calls retryApis with it;
     * retryApis does not branch on the value.
     */
    public static final String API_STREAM_REGISTRATION = "API_STREAM_REGISTRATION";

    StreamResponse stream;
    SubStreamResponse subStream;
    String optionalText = "";
    ListView listView;
    /**
     * Sub-streams shown as rows, in row order; index i here is list position i, which retryApis
     * relies on when it reads the checks.
     */
    ArrayList<SubStreamResponse> courses = new ArrayList<>();

    /**
     * Stores the three values under the same keys onCreate reads back; both response objects go in
     * through putSerializable, so they must be Serializable.
     */
    public static CourseInterestedInFragment newInstance(StreamResponse stream, SubStreamResponse subStream, String optionalText) {
        CourseInterestedInFragment fragment = new CourseInterestedInFragment();
        Bundle args = new Bundle();
        args.putSerializable("stream", stream);
        args.putSerializable("sub_stream", subStream);
        args.putString("optional_text", optionalText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stream = (StreamResponse) getArguments().getSerializable("stream");
            subStream = (SubStreamResponse) getArguments().getSerializable("sub_stream");
            // The default keeps optionalText non-null when the key is absent, so it can be sent as
            // it is.
            optionalText = getArguments().getString("optional_text", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hub_simple_list, container, false);
        ((TextView) view.findViewById(R.id.hubListTitleTV)).setText(R.string.course_interested_in);
        listView = view.findViewById(R.id.hubListLV);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> names = new ArrayList<>();
        MasterRegistrationResponse master = SharedPreference.getInstance().getRegistrationResponse();
        // With no cached master data, no sub-category list or no stream, the list stays empty, and
        // Submit then sends an empty course string.
        if (master != null && master.getMain_sub_category() != null && stream != null) {
            for (SubStreamResponse sub : master.getMain_sub_category()) {
                // A course belongs to the stream when its parent id equals the stream id, ignoring
                // case; entries with no parent id are skipped.
                if (sub.getParent_id() != null && sub.getParent_id().equalsIgnoreCase(stream.getId())) {
                    courses.add(sub);
                    names.add(sub.getText_name());
                }
            }
        }
        // The multiple-choice row layout draws the check state that CHOICE_MODE_MULTIPLE keeps for
        // each position.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        Button submit = view.findViewById(R.id.hubListActionBtn);
        submit.setVisibility(View.VISIBLE);
        submit.setText(R.string.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryApis(API_STREAM_REGISTRATION);
            }
        });
        return view;
    }

    @Override
    public void showProgress() {
        if (mProgress != null) mProgress.show();
    }

    @Override
    public void hideProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    /**
     * Sends the registration (also the host's retry button).
     */
    public void retryApis(final String apiType) {
        if (!Helper.isNetworkConnected(activity)) {
            Helper.showErrorLayoutForNoNav(apiType, activity, 1, 1);
            return;
        }
        Helper.showErrorLayoutForNoNav(apiType, activity, 0, 0);
        String interested = "";
        // Joins the ids of the checked rows with commas, in row order; for example, rows 0 and 2
        // checked with ids 7 and 9 give "7,9", and no checks give an empty string.
        for (int i = 0; i < courses.size(); i++) {
            if (listView.isItemChecked(i)) {
                interested = TextUtils.isEmpty(interested) ? courses.get(i).getId() : interested + "," + courses.get(i).getId();
            }
        }
        // The user is read from storage on each submit and used without a null check, so a
        // logged-in user must be stored before this screen is used.
        User user = SharedPreference.getInstance().getLoggedInUser();
        showProgress();
        // A missing stream or sub-stream id and a null name, email or picture are all sent as
        // empty strings; the fourth argument is always empty.
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_STREAM_REGISTRATION(user.getId(), stream != null ? stream.getId() : "",
                        subStream != null ? subStream.getId() : "", "", optionalText, interested,
                        user.getName() == null ? "" : user.getName(), user.getEmail() == null ? "" : user.getEmail(),
                        user.getProfile_picture() == null ? "" : user.getProfile_picture())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        hideProgress();
                        // An empty body only hides the progress; no message is shown and the
                        // screen stays open.
                        if (response.body() == null) return;
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            // Status is compared as the string "true"; optString turns a JSON
                            // boolean true into that same string, so both forms match.
                            if (json.optString("status").equals("true")) {
                                Toast.makeText(activity, R.string.courses_saved, Toast.LENGTH_SHORT).show();
                                activity.finish();
                            } else {
                                // On a rejected request the auth code goes to GetApiData and the
                                // server message to ErrorCall, and the screen stays open so the
                                // user can submit again.
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCall(json.optString("message"), "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                        // After a network failure the error layout is shown with this apiType, so
                        // its retry reaches this method again.
                        Helper.showErrorLayoutForNoNav(apiType, activity, 1, 2);
                    }
                });
    }
}
