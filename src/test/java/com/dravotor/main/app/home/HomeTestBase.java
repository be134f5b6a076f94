package com.dravotor.main.app.home;

import android.app.Activity;
import android.content.Intent;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Home tests start from a logged-in state, as the PIN unlock leaves it, and open the hub as it does. */
public abstract class HomeTestBase extends AppTestBase {

    /** What the start and the login leave behind for user 101 who chose JEE Main (stream 1). */
    protected void logIn() {
        logIn("101");
        SharedPreference preferences = SharedPreference.getInstance();
        preferences.putBoolean("is_phone_verified", true);
        preferences.putString("app_id", "1");
        storePermissionHit();
        MasterRegistrationResponse registration = registration();
        LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> chosen = new LinkedHashMap<>();
        ArrayList<SubStreamResponse> subs = new ArrayList<>();
        subs.add(registration.getMain_sub_category().get(0));
        chosen.put(registration.getMain_category().get(0), subs);
        Helper.getStorageInstance(RuntimeEnvironment.getApplication()).addRecordStore("category", chosen);
    }

    /** The hub as the PIN unlock opens it; Home is its first tab. Waits until Home's list is shown. */
    protected Activity openHub() {
        Activity hub = launchHub();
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
