/*
 * Lets the user pick sub courses under each stream and sends the picks to the server. onCreate
 * restores earlier picks from the "category" record and builds a two-line list of streams whose
 * second line shows those picks. The streams come from stored master data, or from the master
 * registration call when that data is missing. Tapping a stream shows ChooseSubCourseIBT in an
 * overlay container on the back stack; when the back stack empties, the container hides and the
 * rows redraw from selectedExams. Save joins every picked id into one comma-separated list and
 * sends it. On success it rewrites local caches and restarts into the next screen as a fresh task.
 */
package com.dravotor.main.app.Login.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity;
import com.dravotor.main.app.Login.Fragment.ChooseSubCourseIBT;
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
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Course (exam) selection: one row per stream of the master registration data; a row opens
 * ChooseSubCourseIBT, which writes the picks back into selectedExams. Save sends the picked
 * sub-course ids (update_user_prefrences) and caches the grouping as the "category" record.
 * With frag_type "course_selection" (after sign-in, or from the splash with EMPTY_STREAM) the
 * PIN step follows; opened from inside the hub (no extra) the hub is reloaded.
 */
public class ChooseCoursesActivity extends AppCompatActivity {

    /**
     * Maps each stream to its picked sub courses, in insertion order. pickedNames finds keys by
     * id, not by map lookup, so a key object that differs but has the same id still matches.
     */
    public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> selectedExams = new LinkedHashMap<>();

    /**
     * Streams are added only by showStreams, which runs only after this is non-null, so the row
     * click can read it without a check.
     */
    MasterRegistrationResponse masterRegistrationResponse;
    ArrayList<StreamResponse> streams = new ArrayList<>();
    ArrayAdapter<StreamResponse> adapter;
    ListView chooseCoursesLV;
    Button chooseCoursesSaveBtn;
    ImageView chooseCoursesBackIV;
    View chooseCoursesContainer;
    /**
     * Stays empty unless the intent carries frag_type; only "course_selection" changes where
     * saving leads.
     */
    String frag_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = SharedPreference.getInstance().getString("app_theme");
        // THEME_11 is used when no theme is stored. It is set before setContentView so the layout
        // inflates with it.
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_choose_courses);

        if (getIntent().getStringExtra("frag_type") != null) {
            frag_type = getIntent().getStringExtra("frag_type");
        }

        chooseCoursesLV = findViewById(R.id.chooseCoursesLV);
        chooseCoursesSaveBtn = findViewById(R.id.chooseCoursesSaveBtn);
        chooseCoursesBackIV = findViewById(R.id.chooseCoursesBackIV);
        chooseCoursesContainer = findViewById(R.id.chooseCoursesContainer);

        // The instanceof check rejects a missing record or one of another type; in that case the
        // new empty map is kept.
        Object stored = Helper.getStorageInstance(this).getRecordObject("category");
        if (stored instanceof LinkedHashMap) {
            selectedExams = (LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>>) stored;
        }

        // Rows are built by hand: the first line is the stream name, the second the picks, hidden
        // when there are none. convertView is reused when one is given.
        adapter = new ArrayAdapter<StreamResponse>(this, android.R.layout.simple_list_item_2, android.R.id.text1, streams) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                StreamResponse stream = getItem(position);
                TextView text1 = row.findViewById(android.R.id.text1);
                TextView text2 = row.findViewById(android.R.id.text2);
                text1.setText(stream.getText_name());
                text1.setTextColor(getResources().getColor(R.color.textColorNew));
                String picked = pickedNames(stream);
                text2.setText(picked);
                text2.setTextColor(getResources().getColor(R.color.secondary_text_color));
                text2.setVisibility(TextUtils.isEmpty(picked) ? View.GONE : View.VISIBLE);
                return row;
            }
        };
        chooseCoursesLV.setAdapter(adapter);
        chooseCoursesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StreamResponse stream = streams.get(position);
                chooseCoursesContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.animation_enter_from_right, R.anim.animation_leave_to_right,
                                R.anim.animation_enter_from_right, R.anim.animation_leave_to_right)
                        .replace(R.id.chooseCoursesContainer, ChooseSubCourseIBT.newInstance(stream, stream.getText_name(),
                                masterRegistrationResponse.getMain_sub_category() != null
                                        ? masterRegistrationResponse.getMain_sub_category()
                                        : new ArrayList<SubStreamResponse>()))
                        .addToBackStack(null)
                        .commit();
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means the sub course fragment was popped. Hiding the container and
                // notifying the adapter redraws each row's second line with the picks just made.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    chooseCoursesContainer.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        chooseCoursesBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        chooseCoursesSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePreferences();
            }
        });

        masterRegistrationResponse = SharedPreference.getInstance().getRegistrationResponse();
        // A missing or empty stream list starts a network fetch; otherwise the list fills at once
        // from storage.
        if (masterRegistrationResponse == null || masterRegistrationResponse.getMain_category() == null
                || masterRegistrationResponse.getMain_category().isEmpty()) {
            API_GET_MASTER_REGISTRATION_HIT();
        } else {
            showStreams();
        }
    }

    private void showStreams() {
        // The list is refilled in place because the adapter holds this same list object.
        streams.clear();
        if (masterRegistrationResponse.getMain_category() != null) {
            streams.addAll(masterRegistrationResponse.getMain_category());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Names of the sub-courses picked for this stream, e.g. "A, B"; empty when none.
     */
    private String pickedNames(StreamResponse stream) {
        for (StreamResponse key : selectedExams.keySet()) {
            // The first key with a matching id wins; a key whose list is null is skipped and the
            // search goes on. For example, picks B then A give "B, A", in list order.
            if (key.getId().equals(stream.getId()) && selectedExams.get(key) != null) {
                ArrayList<String> names = new ArrayList<>();
                for (SubStreamResponse sub : selectedExams.get(key)) {
                    names.add(sub.getText_name());
                }
                return TextUtils.join(", ", names);
            }
        }
        return "";
    }

    private void API_GET_MASTER_REGISTRATION_HIT() {
        // When offline, only a toast appears and the stream list stays empty.
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_MASTER_REGISTRATION_HIT(SharedPreference.getInstance().getString("app_id"),
                        SharedPreference.getInstance().getString("franchise_id"))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) return;
                        JSONObject json;
                        try {
                            json = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // status is compared as a string, so both JSON true and "true" pass. The
                        // parsed data is cached so later visits skip this call.
                        if (json.optString("status").equals("true") && json.optJSONObject("data") != null) {
                            masterRegistrationResponse = new Gson().fromJson(json.optJSONObject("data").toString(), MasterRegistrationResponse.class);
                            SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);
                            showStreams();
                        } else {
                            RetrofitResponse.GetApiData(ChooseCoursesActivity.this, json.optString("auth_code"));
                            Toast.makeText(ChooseCoursesActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ChooseCoursesActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void savePreferences() {
        String subCatsPrefs = "";
        for (StreamResponse stream : selectedExams.keySet()) {
            for (SubStreamResponse sub : selectedExams.get(stream)) {
                // Example: stream X with subs 4 and 7, and stream Y with 9, give "4,7,9"; the
                // order follows the map's insertion order.
                subCatsPrefs = TextUtils.isEmpty(subCatsPrefs) ? sub.getId() : subCatsPrefs + "," + sub.getId();
            }
        }
        // If nothing is picked in any stream, a warning shows and nothing is sent.
        if (TextUtils.isEmpty(subCatsPrefs)) {
            Toast.makeText(this, R.string.select_course_warn, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        final String prefs = subCatsPrefs;
        // The button stays disabled until a callback enables it again, so repeated taps cannot
        // queue duplicate saves.
        chooseCoursesSaveBtn.setEnabled(false);
        AppController.getRetrofitInstance().create(WebInterface.class)
                .SAVE_EXAM_PREFERENCE(SharedPreference.getInstance().getLoggedInUser().getId(), prefs)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        chooseCoursesSaveBtn.setEnabled(true);
                        if (response.body() == null) return;
                        JSONObject json;
                        try {
                            json = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (json.optString("status").equals("true")) {
                            onPreferencesSaved(prefs);
                        } else {
                            RetrofitResponse.GetApiData(ChooseCoursesActivity.this, json.optString("auth_code"));
                            Toast.makeText(ChooseCoursesActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        chooseCoursesSaveBtn.setEnabled(true);
                        Toast.makeText(ChooseCoursesActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same cache refresh as the splash does when the chosen categories change.
     */
    private void onPreferencesSaved(String prefs) {
        // Drops cached study and daily-dose content and two preference keys, then rewrites
        // category and subCatsPrefs so the next launch restores these picks.
        Helper.getStorageInstance(this).deleteRecord("study");
        Helper.getStorageInstance(this).deleteRecord("study_title");
        Helper.getStorageInstance(this).deleteRecord("daily_dose_home");
        Helper.getStorageInstance(this).deleteRecord("daily_dose_title");
        SharedPreference.getInstance().remove("subtitle");
        SharedPreference.getInstance().remove("feedpreference");
        Helper.getStorageInstance(this).deleteRecord("category");
        Helper.getStorageInstance(this).addRecordStore("category", selectedExams);
        Helper.getStorageInstance(this).deleteRecord("subCatsPrefs");
        Helper.getStorageInstance(this).addRecordStore("subCatsPrefs", prefs);
        Toast.makeText(this, R.string.courses_saved, Toast.LENGTH_SHORT).show();

        Intent intent;
        // "course_selection" continues to the PIN step in LoginCatActivity; any other value
        // returns to the feed.
        if (frag_type.equals("course_selection")) {
            intent = new Intent(this, LoginCatActivity.class);
            intent.putExtra("frag_type", "pin_login_fragment");
            intent.putExtra("type", 0);
        } else {
            intent = new Intent(this, FeedsActivity.class);
            intent.putExtra("frag_type", "Feeds");
        }
        // Clear-task plus new-task, followed by finishAffinity, leaves the destination as the only
        // screen, so Back cannot return to course selection.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // A stored language of 2 maps to "hi" and any other value to "en". The wrapper applies
        // only above API 25; on older versions the base context is used unchanged.
        String language = SharedPreference.getInstance().getInt("language") == 2 ? "hi" : "en";
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, language));
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
