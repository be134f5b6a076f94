/*
 * Fills the InstructorFragment hooks for a course: the argument key, the request for the course
 * information and how the returned JSON is turned into title, subtitle, description and cover
 * image.
 */
package com.dravotor.main.app.Courses.Fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Information of one course: cover image, title, validity and description.
 */
public class SingleCourse extends InstructorFragment {

    public static SingleCourse newInstance(String course_id) {
        SingleCourse fragment = new SingleCourse();
        Bundle args = new Bundle();
        args.putString("course_id", course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    String idKey() {
        // This is the same key that newInstance stores the id under.
        return "course_id";
    }

    @Override
    Call<JsonObject> request(WebInterface api, String userId) {
        return api.API_SINGLE_COURSE_INFO_RAW(userId, item_id);
    }

    @Override
    void show(JSONObject data) {
        // The fields come from the nested "basic" object when the response has one, and from the
        // top-level object otherwise.
        JSONObject basic = data.optJSONObject("basic") != null ? data.optJSONObject("basic") : data;
        // Example: validity "6 months" gives the validity label followed by " 6 months". A missing
        // or empty validity makes optString return "", and the subtitle is then empty.
        String subTitle = TextUtils.isEmpty(basic.optString("validity")) ? "" : getString(R.string.validity) + " " + basic.optString("validity");
        show(basic.optString("title"), subTitle, basic.optString("description"), basic.optString("desc_header_image"));
    }
}
