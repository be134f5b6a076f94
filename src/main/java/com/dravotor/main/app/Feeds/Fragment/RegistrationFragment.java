/*
 * Lists the streams from the master registration data, using the cached copy when it holds at
 * least one stream and fetching it from the server otherwise. A fetched copy is saved back into
 * SharedPreference before it is shown, so later visits read it from the cache. Tapping a row swaps
 * this fragment's container for the sub-stream step and puts the swap on the back stack.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.os.Bundle;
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
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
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
 * First step of the stream registration: the list of streams (master registration data, fetched
 * when not cached). A stream opens subStreamFragment.
 */
public class RegistrationFragment extends MainFragment {

    /**
     * Key handed to the error layout so that its retry reaches retryApis; the value itself is
     * never sent.
     */
    public static final String API_MASTER_REGISTRATION = "API_GET_MASTER_REGISTRATION_HIT";

    ListView listView;
    TextView emptyTV;
    /**
     * Streams in row order; the position of a tapped row indexes this list.
     */
    ArrayList<StreamResponse> streams = new ArrayList<>();

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hub_simple_list, container, false);
        ((TextView) view.findViewById(R.id.hubListTitleTV)).setText(R.string.select_stream_title);
        emptyTV = view.findViewById(R.id.hubListEmptyTV);
        listView = view.findViewById(R.id.hubListLV);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Replaces the container this fragment sits in (getId()), and addToBackStack lets
                // Back return to the stream list.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(getId(), subStreamFragment.newInstance(streams.get(position)))
                        .addToBackStack(null)
                        .commit();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MasterRegistrationResponse master = SharedPreference.getInstance().getRegistrationResponse();
        // An empty stream list counts as no cache, so the data is fetched again.
        if (master != null && master.getMain_category() != null && !master.getMain_category().isEmpty()) {
            showStreams(master);
        } else {
            retryApis(API_MASTER_REGISTRATION);
        }
    }

    private void showStreams(MasterRegistrationResponse master) {
        // Cleared first so that a second load neither duplicates rows nor shifts their positions
        // against the adapter.
        streams.clear();
        ArrayList<String> names = new ArrayList<>();
        if (master.getMain_category() != null) {
            for (StreamResponse stream : master.getMain_category()) {
                streams.add(stream);
                names.add(stream.getText_name());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // The empty text shows only when the data holds no streams.
        emptyTV.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the master registration data (also the host's retry button).
     */
    public void retryApis(final String apiType) {
        if (!Helper.isNetworkConnected(activity)) {
            Helper.showErrorLayoutForNoNav(apiType, activity, 1, 1);
            return;
        }
        Helper.showErrorLayoutForNoNav(apiType, activity, 0, 0);
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_MASTER_REGISTRATION_HIT(SharedPreference.getInstance().getString("app_id"),
                        SharedPreference.getInstance().getString("franchise_id"))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply that arrives after the view is gone is dropped, because
                        // showStreams writes to listView and emptyTV.
                        if (response.body() == null || getView() == null) return;
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            // Needs the string status "true" and a data object; without either,
                            // the error layout is shown.
                            if (json.optString("status").equals("true") && json.optJSONObject("data") != null) {
                                MasterRegistrationResponse master = new Gson().fromJson(json.optJSONObject("data").toString(), MasterRegistrationResponse.class);
                                // Saved before showing, so the next onViewCreated skips the fetch.
                                SharedPreference.getInstance().setMasterRegistrationData(master);
                                showStreams(master);
                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                Helper.showErrorLayoutForNoNav(apiType, activity, 1, 2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                        Helper.showErrorLayoutForNoNav(apiType, activity, 1, 2);
                    }
                });
    }
}
