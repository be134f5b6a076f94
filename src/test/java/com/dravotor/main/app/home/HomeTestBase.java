package com.dravotor.main.app.home;

import android.app.Activity;
import android.content.Intent;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Home tests start from a logged-in state, as the PIN unlock leaves it, and open the hub as it does. */
public abstract class HomeTestBase extends AppTestBase {

    /** What the start and the login leave behind for user 101 who chose JEE Main (stream 1). */
    protected void logIn() {
        SharedPreference preferences = SharedPreference.getInstance();
        preferences.putBoolean("is_user_logged_in", true);
        preferences.putBoolean("is_user_reg_done", true);
        preferences.putBoolean("is_phone_verified", true);
        preferences.putString("app_id", "1");
        Gson gson = new Gson();
        preferences.setLoggedInUser(gson.fromJson(server.state().find("users", "id", "101"), User.class));
        JsonObject permission = new JsonObject();
        permission.add("permission", server.state().data.get("permission"));
        permission.add("configSettings", server.state().data.get("configSettings"));
        permission.add("instituteData", server.state().find("institutes", "id", "1"));
        preferences.setAppPermissionHitData(gson.fromJson(permission, AppPermissionHitResponse.class));
        JsonObject master = new JsonObject();
        master.add("main_category", server.state().data.get("main_category"));
        master.add("main_sub_category", server.state().data.get("main_sub_category"));
        MasterRegistrationResponse registration = gson.fromJson(master, MasterRegistrationResponse.class);
        preferences.setMasterRegistrationData(registration);
        LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> chosen = new LinkedHashMap<>();
        ArrayList<SubStreamResponse> subs = new ArrayList<>();
        subs.add(registration.getMain_sub_category().get(0));
        chosen.put(registration.getMain_category().get(0), subs);
        Helper.getStorageInstance(RuntimeEnvironment.getApplication()).addRecordStore("category", chosen);
    }

    /** The hub as the PIN unlock opens it; Home is its first tab. Waits until Home's list is shown. */
    protected Activity openHub() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedsActivity1.class);
        intent.putExtra("frag_type", "Feeds");
        Activity hub = host.launch(intent);
        host.runUntil(() -> screen.find("Asha Verma") != null && screen.find("Quiz of the Day") != null
                && screen.find("Kinematics in 10 minutes") != null, 15000);
        return hub;
    }

    /** Scrolls Home's landing list to the row (0 greeting ... 7 social links), as a finger would. */
    protected void showRow(int row) {
        RecyclerView list = host.top().findViewById(R.id.fragment_practice_child_RV2);
        list.scrollToPosition(row);
        host.runUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 5000);
        host.step(100);
    }

    /** Taps the view with this id or text (or its nearest tappable parent) and returns the screen it asks for. */
    protected Intent tap(String idOrText) {
        host.runUntil(() -> screen.find(idOrText) != null, 5000);
        android.view.View view = screen.find(idOrText);
        while (!view.hasOnClickListeners()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
