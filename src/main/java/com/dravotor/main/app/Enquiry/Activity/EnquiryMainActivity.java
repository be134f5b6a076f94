/*
 * Shows the logged-in user's enquiry list as plain text in the shared hub detail layout. onCreate
 * applies the stored theme, or THEME_11 when none is stored, before setContentView. It then wires
 * the back arrow to finish and calls API_GET_ENQUIRY_LIST. That method posts the user and app ids
 * and writes either one text block per enquiry or a no-enquiries message into the single body
 * TextView.
 */
package com.dravotor.main.app.Enquiry.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's enquiry list (crm/get_enquiry_list), one entry per block: name, mobile,
 * status.
 */
public class EnquiryMainActivity extends AppCompatActivity {

    /**
     * The one view that receives every result and message of this screen.
     */
    TextView body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = SharedPreference.getInstance().getString("app_theme");
        // The theme is applied before setContentView so the inflated views take its attributes.
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_hub_detail);

        ((TextView) findViewById(R.id.hubDetailTitleTV)).setText(R.string.enquiry);
        ((ImageView) findViewById(R.id.hubDetailBackIV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        body = findViewById(R.id.hubDetailBodyTV);
        // Called only after body is assigned, because every outcome writes into it.
        API_GET_ENQUIRY_LIST();
    }

    private void API_GET_ENQUIRY_LIST() {
        // Offline: the error message replaces the body text and no request is made.
        if (!Helper.isNetworkConnected(this)) {
            body.setText(R.string.internet_error_message);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SharedPreference.getInstance().getLoggedInUser().getId());
        params.put("app_id", SharedPreference.getInstance().getString("app_id"));
        AppController.getRetrofitInstance().create(WebInterface.class).API_GET_ENQUIRY_LIST(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body leaves whatever text the body already had.
                        if (response.body() == null) return;
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            JSONArray data = json.optJSONArray("data");
                            // optString turns both a boolean true and the string "true" into
                            // "true". An empty array goes to the else branch, just like a failed
                            // status.
                            if (json.optString("status").equals("true") && data != null && data.length() > 0) {
                                StringBuilder text = new StringBuilder();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject item = data.getJSONObject(i);
                                    // The "title" fallback is used only when the "name" key is
                                    // missing.
                                    text.append(item.optString("name", item.optString("title")));
                                    // The mobile and status lines are added only when non-empty,
                                    // so a block has one to three lines.
                                    if (!TextUtils.isEmpty(item.optString("mobile"))) text.append("\n").append(item.optString("mobile"));
                                    if (!TextUtils.isEmpty(item.optString("enquiry_status"))) text.append("\n").append(item.optString("enquiry_status"));
                                    // A blank line separates blocks. Example: two enquiries give
                                    // "A\n555\nOpen\n\nB\n\n", and trim removes the trailing
                                    // newlines.
                                    text.append("\n\n");
                                }
                                body.setText(text.toString().trim());
                            } else {
                                body.setText(R.string.no_enquiries);
                                // The auth_code check runs on every non-success reply, including
                                // an empty list.
                                RetrofitResponse.GetApiData(EnquiryMainActivity.this, json.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the body keeps its previous text.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network failures only show a toast; the body is not changed.
                        Toast.makeText(EnquiryMainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
