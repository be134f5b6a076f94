/*
 * Builds one form for the post type read from the arguments, checks its fields and sends it
 * through one of three calls. Type 0 sends the mentor request, type 1 sends an MCQ, and every
 * other type sends a text post, with a video link added for type 2. Each call first passes through
 * checkNetwork, which, when offline, stores the endpoint key on the host so that its retry can
 * reach retryApis. All three share PostCallback, which on success sets the reload flag and
 * finishes the host. For a query (type 4), trimmed text of three or more characters fetches
 * suggested posts into a child fragment.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.BaseABNoNavActivity;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a new post. The post type picks the form: 1 MCQ (question, four options and the right
 * one), 2 video (text and video link), 3 exam experience, 4 query and 5 info (text only).
 * Type 0 is the mentor screen: users who are not mentors may not upload videos and can ask to
 * become one. A successful post marks the feed for reload and closes the screen.
 */
public class NewPostFragment extends MainFragment {

    /**
     * These strings are used only as keys, passed to checkNetwork, PostCallback and retryApis; the
     * requests themselves go through WebInterface methods.
     */
    public static final String API_ADD_POST = "https://api.coursehub.example/data_model/user/post_text/add_post";
    public static final String API_ADD_MCQ = "https://api.coursehub.example/data_model/user/post_mcq/add_mcq";
    public static final String API_SET_MENTOR = "https://api.coursehub.example/data_model/user/registration/set_mentor";

    /**
     * Set in onViewCreated from the arguments and read by every branch of the form, the submit
     * button and postTypeName.
     */
    int postType;
    TextView postTitleTV, mentorInfoTV;
    EditText postTextET, videoLinkET, optionOneET, optionTwoET, optionThreeET, optionFourET;
    LinearLayout mcqLL, postFormLL;
    RadioGroup rightAnswerRG;
    Button submitBtn;

    public static NewPostFragment newInstance(int postType) {
        NewPostFragment fragment = new NewPostFragment();
        Bundle args = new Bundle();
        args.putInt("post_type", postType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_post, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing bundle or key falls back to 4, so the screen gets the title, form and
        // suggestion watcher of a query.
        postType = getArguments() != null ? getArguments().getInt("post_type", 4) : 4;
        postTitleTV = view.findViewById(R.id.postTitleTV);
        mentorInfoTV = view.findViewById(R.id.mentorInfoTV);
        postTextET = view.findViewById(R.id.postTextET);
        videoLinkET = view.findViewById(R.id.videoLinkET);
        optionOneET = view.findViewById(R.id.optionOneET);
        optionTwoET = view.findViewById(R.id.optionTwoET);
        optionThreeET = view.findViewById(R.id.optionThreeET);
        optionFourET = view.findViewById(R.id.optionFourET);
        mcqLL = view.findViewById(R.id.mcqLL);
        postFormLL = view.findViewById(R.id.postFormLL);
        rightAnswerRG = view.findViewById(R.id.rightAnswerRG);
        submitBtn = view.findViewById(R.id.submitPostBtn);

        // Visibility is set for each part so that only the fields of the type show; for example,
        // type 2 hides the MCQ block and the mentor text and shows the form with the link field.
        mcqLL.setVisibility(postType == 1 ? View.VISIBLE : View.GONE);
        videoLinkET.setVisibility(postType == 2 ? View.VISIBLE : View.GONE);
        mentorInfoTV.setVisibility(postType == 0 ? View.VISIBLE : View.GONE);
        postFormLL.setVisibility(postType == 0 ? View.GONE : View.VISIBLE);
        // Type 4 has no case of its own; it and any unknown value take the default title.
        switch (postType) {
            case 0:
                postTitleTV.setText(R.string.become_mentor);
                submitBtn.setText(R.string.request_mentor);
                break;
            case 1:
                postTitleTV.setText(R.string.share_mcq);
                postTextET.setHint(R.string.enter_question);
                break;
            case 2:
                postTitleTV.setText(R.string.upload_video);
                break;
            case 3:
                postTitleTV.setText(R.string.share_exam_experience);
                break;
            case 5:
                postTitleTV.setText(R.string.share_info);
                break;
            default:
                postTitleTV.setText(R.string.post_a_query);
                break;
        }
        // The toolbar title copies the text the switch just set, so this must run after the
        // switch.
        if (getActivity() instanceof BaseABNoNavActivity) {
            ((BaseABNoNavActivity) getActivity()).setToolbarTitle(postTitleTV.getText().toString());
        }
        // While a query is written, the posts that already ask the like of it are suggested below.
        if (postType == 4) {
            postTextET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit once the trimmed text reaches three characters, so
                    // each keystroke past that point sends a request; shorter text leaves earlier
                    // suggestions in place.
                    if (s.toString().trim().length() >= 3) API_SUGGESTED_POST(s.toString().trim());
                }
            });
        }
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 2 to 5 and any unknown value all go to API_ADD_POST.
                if (postType == 0) {
                    API_SET_MENTOR();
                } else if (postType == 1) {
                    API_POST_MCQ();
                } else {
                    API_ADD_POST();
                }
            }
        });
    }

    /** Called by the host's "try again" button with the endpoint that failed. */
    public void retryApis(String apiType) {
        // Matches the key that checkNetwork stored; an unknown key does nothing.
        if (API_ADD_MCQ.equals(apiType)) {
            API_POST_MCQ();
        } else if (API_SET_MENTOR.equals(apiType)) {
            API_SET_MENTOR();
        } else if (API_ADD_POST.equals(apiType)) {
            API_ADD_POST();
        }
    }

    /**
     * Maps the type to the post-type name sent to the server; 4 and any value not listed here get
     * the query name.
     */
    private String postTypeName() {
        switch (postType) {
            case 2:
                return "user_post_type_video";
            case 3:
                return "user_post_type_exam_experience";
            case 5:
                return "user_post_type_info";
            default:
                return "user_post_type_query";
        }
    }

    private void API_ADD_POST() {
        // Empty text marks the field and returns before the network check, so invalid input never
        // shows the error layout.
        String text = Helper.GetText(postTextET);
        if (TextUtils.isEmpty(text)) {
            Helper.DataNotValid(postTextET);
            return;
        }
        // file stays null for every type but 2 and is passed as null in the request.
        String file = null;
        if (postType == 2) {
            file = Helper.GetText(videoLinkET);
            if (TextUtils.isEmpty(file)) {
                Helper.DataNotValid(videoLinkET);
                return;
            }
        }
        // The fields are checked before the network, so a retry after reconnecting reads them
        // again.
        if (!checkNetwork(API_ADD_POST)) return;
        showProgress();
        // The user id is read without a null check; the empty-string arguments fill the request's
        // remaining fields.
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_POST_NORMAL_VIDEO(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("app_id"),
                        text, postTypeName(), "", "", file, "", "", "", "", "");
        call.enqueue(new PostCallback(API_ADD_POST));
    }

    private void API_POST_MCQ() {
        String question = Helper.GetText(postTextET);
        // Options are checked in order, so the first empty one is the field that gets marked.
        EditText[] options = {optionOneET, optionTwoET, optionThreeET, optionFourET};
        if (TextUtils.isEmpty(question)) {
            Helper.DataNotValid(postTextET);
            return;
        }
        for (EditText option : options) {
            if (TextUtils.isEmpty(Helper.GetText(option))) {
                Helper.DataNotValid(option);
                return;
            }
        }
        int checked = rightAnswerRG.getCheckedRadioButtonId();
        if (checked == -1) {
            Toast.makeText(activity, R.string.select_right_answer, Toast.LENGTH_SHORT).show();
            return;
        }
        RadioButton rightRB = rightAnswerRG.findViewById(checked);
        // The right answer is the 1-based position of the checked button among the group's
        // children; for example, the third child gives "3". The children must be in the same order
        // as the four options.
        String rightAnswer = String.valueOf(rightAnswerRG.indexOfChild(rightRB) + 1);
        if (!checkNetwork(API_ADD_MCQ)) return;
        showProgress();
        // The argument right after the four options is null and the trailing ones are empty
        // strings.
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_POST_MCQ(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("app_id"),
                        question, Helper.GetText(optionOneET), Helper.GetText(optionTwoET), Helper.GetText(optionThreeET),
                        Helper.GetText(optionFourET), null, rightAnswer, "", "", "", "", "", "", "", "");
        call.enqueue(new PostCallback(API_ADD_MCQ));
    }

    private void API_SET_MENTOR() {
        // There is no input to check, so the network check comes first.
        if (!checkNetwork(API_SET_MENTOR)) return;
        showProgress();
        // The request uses the WebInterface method API_GET_MENTOR_DETAIL with only the user id,
        // and PostCallback handles its reply like a post.
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_MENTOR_DETAIL(SharedPreference.getInstance().getLoggedInUser().getId());
        call.enqueue(new PostCallback(API_SET_MENTOR));
    }

    private void API_SUGGESTED_POST(final String text) {
        // Suggestions show no error layout: offline typing just skips them, and failed requests
        // below are ignored as well.
        if (!Helper.isNetworkConnected(activity)) return;
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_SUGGESTED_POST(SharedPreference.getInstance().getString("app_id"), SharedPreference.getInstance().getLoggedInUser().getId(), text, "")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply is dropped when the fragment is detached or the field text has
                        // changed since the request, so a slower, older reply cannot replace the
                        // suggestions for the current text.
                        if (response.body() == null || !isAdded() || !text.equals(Helper.GetText(postTextET))) return;
                        ArrayList<PostResponse> posts = new ArrayList<>();
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            JSONArray data = json.optJSONArray("data");
                            // The loop adds nothing when status is false or data is missing,
                            // leaving posts empty.
                            for (int i = 0; json.optBoolean("status") && data != null && i < data.length(); i++) {
                                posts.add(new Gson().fromJson(data.optJSONObject(i).toString(), PostResponse.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even with an empty list, so each accepted reply replaces the
                        // earlier suggestions; commitAllowingStateLoss lets the swap happen even
                        // after the fragment state has been saved.
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.suggestedPostFL, SuggestedPost.newInstance("query", posts)).commitAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    /**
     * Returns true when online; otherwise it stores apiType on a BaseABNoNavActivity host, shows
     * the error layout and returns false so that the caller stops.
     */
    private boolean checkNetwork(String apiType) {
        if (Helper.isNetworkConnected(activity)) return true;
        if (getActivity() instanceof BaseABNoNavActivity) {
            ((BaseABNoNavActivity) getActivity()).apiType = apiType;
        }
        Helper.showErrorLayoutForNoNav(apiType, activity, 1, 1);
        return false;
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
     * Success toasts the message, asks the feed to reload and closes the screen. Failure toasts
     * the message.
     */
    private class PostCallback implements Callback<JsonObject> {
        /**
         * Endpoint key of the request, passed to the error layout on success.
         */
        final String apiType;

        PostCallback(String apiType) {
            this.apiType = apiType;
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            hideProgress();
            // The progress is hidden first in every case; the activity check covers a reply that
            // arrives after the fragment is detached.
            if (response.body() == null || activity == null) return;
            try {
                JSONObject json = new JSONObject(response.body().toString());
                Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT).show();
                // Status is read with optBoolean, which accepts a JSON boolean as well as the
                // string "true".
                if (json.optBoolean("status")) {
                    Helper.showErrorLayoutForNoNav(apiType, activity, 0, 0);
                    // The static flag is set before finish, so it is already in place when the
                    // screen closes.
                    Constants.REFRESHPAGE = "true";
                    activity.finish();
                } else {
                    // On a false status the message has already been toasted above, and the screen
                    // stays open.
                    RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            hideProgress();
            if (activity != null) Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
