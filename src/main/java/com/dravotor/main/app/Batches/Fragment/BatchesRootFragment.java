/*
 * Lists the batches of the logged-in user's mobile number and drives a two-step pick.
 * onViewCreated wires the list and calls API_CHECK_BATCH, which fills the parallel batches and
 * names lists. Tapping a row runs openBatch, which stores the batch id in the "batch_id"
 * preference and offers announcements or assignments. loadAnnouncements and loadAssignments read
 * that preference back, fetch their list and offer its titles through showChoices. The chosen
 * announcement reaches its detail screen as an Intent extra; the chosen assignment goes through
 * SharedPreference. Each response goes through parse and is ignored once the fragment's view is
 * gone.
 */
package com.dravotor.main.app.Batches.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Batches.Activity.AnnounceDetailActivity;
import com.dravotor.main.app.Batches.Activity.AssignmentDetailActivity;
import com.dravotor.main.app.Batches.Model.AnnounceData;
import com.dravotor.main.app.Batches.Model.AssignmentListModel;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Batches tab: the batches of the user's mobile number (batch/student_all_batch). A batch
 * becomes the current "batch_id" and offers its announcements and assignments, which open their
 * detail screens.
 */
public class BatchesRootFragment extends MainFragment {

    TextView titleTV, emptyTV;
    ListView listView;
    /**
     * These are parallel lists: index i of names is the label of the batch JSON at index i of
     * batches, so a tapped row position indexes both. The adapter wraps names directly, so changes
     * show only after notifyDataSetChanged.
     */
    ArrayList<JSONObject> batches = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;

    public static BatchesRootFragment newInstance() {
        return new BatchesRootFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hub_simple_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTV = view.findViewById(R.id.hubListTitleTV);
        emptyTV = view.findViewById(R.id.hubListEmptyTV);
        listView = view.findViewById(R.id.hubListLV);
        titleTV.setText(R.string.batch_list);
        emptyTV.setText(R.string.no_batches);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openBatch(batches.get(position), names.get(position));
            }
        });
        API_CHECK_BATCH();
    }

    /**
     * Returns the value of the first key that is non-empty, otherwise the item's id. For example,
     * with batch_name empty and name "Morning", label(item, "batch_name", "name", "title") gives
     * Morning. With all three empty it gives the id, or an empty string when there is none.
     */
    static String label(JSONObject item, String... keys) {
        for (String key : keys) {
            if (!TextUtils.isEmpty(item.optString(key))) return item.optString(key);
        }
        return item.optString("id");
    }

    /**
     * Converts Gson's JsonObject body into an org.json JSONObject by parsing its text again. It
     * returns null when there is no body, as Retrofit gives for an HTTP error status, or when the
     * text fails to parse; each caller stops on null.
     */
    private JSONObject parse(Response<JsonObject> response) {
        if (response.body() == null) return null;
        try {
            return new JSONObject(response.body().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void API_CHECK_BATCH() {
        // Without a network, the empty text doubles as the error message and no request is made.
        if (!Helper.isNetworkConnected(activity)) {
            emptyTV.setText(R.string.internet_error_message);
            emptyTV.setVisibility(View.VISIBLE);
            return;
        }
        // The mobile number is trimmed, and a null number becomes an empty string, before it is
        // sent.
        String mobile = SharedPreference.getInstance().getLoggedInUser().getMobile();
        AppController.getRetrofitInstance().create(WebInterface.class).API_CHECK_BATCH(mobile == null ? "" : mobile.trim())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JSONObject json = parse(response);
                        // getView() is null once the fragment's view is destroyed, so a late
                        // response is dropped instead of touching the old views.
                        if (json == null || getView() == null) return;
                        // Both lists are cleared together before refilling so they stay the same
                        // length, even when the status is not true.
                        batches.clear();
                        names.clear();
                        JSONArray data = json.optJSONArray("data");
                        // status is compared as the string "true". A missing data array or any
                        // other status leaves the lists empty. Null entries are skipped so they
                        // never unbalance the two lists.
                        if (json.optString("status").equals("true") && data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.optJSONObject(i);
                                if (item == null) continue;
                                batches.add(item);
                                names.add(label(item, "batch_name", "name", "title"));
                            }
                        } else {
                            RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                        }
                        adapter.notifyDataSetChanged();
                        // The empty message shows whenever no batch label was added, including
                        // after a failed status.
                        emptyTV.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network or conversion failure only the throwable's message is
                        // toasted, and the list keeps its previous contents.
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openBatch(JSONObject batch, String name) {
        // The id is saved before the dialog opens, because loadAnnouncements and loadAssignments
        // run later from the dialog and read it back from the batch_id preference. A batch without
        // an id stores an empty string.
        SharedPreference.getInstance().putString("batch_id", batch.optString("id"));
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setItems(new String[]{getString(R.string.announcement), getString(R.string.assignment)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index in the two-item array: 0 means announcements,
                                // anything else assignments.
                                if (which == 0) loadAnnouncements();
                                else loadAssignments();
                            }
                        })
                .show();
    }

    private void loadAnnouncements() {
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_ANNOUNCEMENTS(SharedPreference.getInstance().getString("batch_id"))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JSONObject json = parse(response);
                        if (json == null || getView() == null) return;
                        // items and titles are filled in step, so the index the dialog passes to
                        // the click listener picks the matching model.
                        final ArrayList<AnnounceData> items = new ArrayList<>();
                        ArrayList<String> titles = new ArrayList<>();
                        JSONArray list = json.optJSONArray("announcements_list");
                        if (json.optString("status").equals("true") && list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject item = list.optJSONObject(i);
                                if (item == null) continue;
                                // Gson maps each entry to AnnounceData. Because the model is
                                // Serializable, it can travel as the "data" extra that
                                // AnnounceDetailActivity reads.
                                items.add(new Gson().fromJson(item.toString(), AnnounceData.class));
                                titles.add(label(item, "title", "announcement", "description"));
                            }
                        }
                        showChoices(getString(R.string.announcement), titles, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(activity, AnnounceDetailActivity.class);
                                intent.putExtra("data", items.get(which));
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadAssignments() {
        // Besides the batch id, the assignment request also sends the app_id preference.
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_ASSIGNMENT_LIST(SharedPreference.getInstance().getString("batch_id"), SharedPreference.getInstance().getString("app_id"))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JSONObject json = parse(response);
                        if (json == null || getView() == null) return;
                        final ArrayList<AssignmentListModel> items = new ArrayList<>();
                        ArrayList<String> titles = new ArrayList<>();
                        JSONArray list = json.optJSONArray("data");
                        if (json.optString("status").equals("true") && list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject item = list.optJSONObject(i);
                                if (item == null) continue;
                                items.add(new Gson().fromJson(item.toString(), AssignmentListModel.class));
                                titles.add(label(item, "title", "assignment_title", "description"));
                            }
                        }
                        showChoices(getString(R.string.assignment), titles, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen model is stored before the activity starts, because
                                // AssignmentDetailActivity takes it from SharedPreference rather
                                // than from the Intent.
                                SharedPreference.getInstance().setAssignmentDetailData(items.get(which));
                                startActivity(new Intent(activity, AssignmentDetailActivity.class));
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * With no titles only a no-data toast appears, so an empty or failed list never opens an empty
     * dialog.
     */
    private void showChoices(String title, ArrayList<String> titles, DialogInterface.OnClickListener listener) {
        if (titles.isEmpty()) {
            Toast.makeText(activity, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(titles.toArray(new String[0]), listener)
                .show();
    }
}
