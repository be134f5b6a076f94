/*
 * Displays one announcement as plain text. onCreate applies the saved theme, inflates the shared
 * detail layout and fills its body with describe's rendering of the "data" extra, or with the
 * no-data string when the extra is missing. describe is static and package-visible, so
 * AssignmentDetailActivity reuses it for its own model.
 */
package com.dravotor.main.app.Batches.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dravotor.main.app.Batches.Model.AnnounceData;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shows one batch announcement, passed as the Serializable extra "data".
 */
public class AnnounceDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = SharedPreference.getInstance().getString("app_theme");
        // An empty or missing app_theme preference falls back to THEME_11. The theme is applied
        // before setContentView because a theme has to be set before views are inflated.
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_hub_detail);

        ((TextView) findViewById(R.id.hubDetailTitleTV)).setText(R.string.announcement);
        ((ImageView) findViewById(R.id.hubDetailBackIV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AnnounceData data = (AnnounceData) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.hubDetailBodyTV)).setText(data == null ? getString(R.string.no_data_found) : describe(data));
    }

    /**
     * The model's fields as "Label: value" lines (empty values left out).
     */
    static String describe(Object model) {
        StringBuilder text = new StringBuilder();
        try {
            // Gson turns the model into JSON text, and org.json parses that text again so its keys
            // can be walked. Gson leaves out null fields by default, so unset fields never reach
            // the loop.
            JSONObject json = new JSONObject(new Gson().toJson(model));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = json.optString(key);
                // Empty values and the id key are skipped.
                if (TextUtils.isEmpty(value) || key.equals("id")) continue;
                String label = key.replace('_', ' ');
                // A key such as assignment_title becomes the label "Assignment title": underscores
                // turn into spaces and the first letter is upper-cased.
                label = label.substring(0, 1).toUpperCase() + label.substring(1);
                text.append(label).append(": ").append(value).append("\n\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // trim drops the blank line after the last entry. On a JSONException, the lines built so
        // far are returned.
        return text.toString().trim();
    }
}
