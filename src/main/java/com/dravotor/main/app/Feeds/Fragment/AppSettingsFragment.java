/*
 * Shows the saved language as a radio choice and the notification setting as a switch, and writes
 * each change straight back to SharedPreference. A language change stores both the numeric code
 * and the locale tag, applies the locale through Helper.changeLang, and recreates the activity so
 * its views reload in that language.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * App settings: the app language (prefs "language" 1 en / 2 hi and "app_lang", as the language
 * step stores them; the screen is rebuilt in the new language) and whether notifications are
 * shown (pref "is_notification_blocked").
 */
public class AppSettingsFragment extends Fragment {

    public static AppSettingsFragment newInstance() {
        return new AppSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup languageRG = view.findViewById(R.id.settingsLanguageRG);
        RadioButton englishRB = view.findViewById(R.id.settingsEnglishRB);
        RadioButton hindiRB = view.findViewById(R.id.settingsHindiRB);
        Switch notificationSW = view.findViewById(R.id.settingsNotificationSW);

        // Any stored value other than 2 checks English.
        if (SharedPreference.getInstance().getInt("language") == 2) {
            hindiRB.setChecked(true);
        } else {
            englishRB.setChecked(true);
        }
        // The pref stores the inverse of the switch: blocked true shows the switch off, and
        // blocked false shows it on.
        notificationSW.setChecked(!SharedPreference.getInstance().getBoolean("is_notification_blocked"));

        // Listeners are attached after the initial setChecked calls, so restoring the saved state
        // neither writes prefs nor recreates the activity.
        languageRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean hindi = checkedId == R.id.settingsHindiRB;
                SharedPreference.getInstance().putInt("language", hindi ? 2 : 1);
                SharedPreference.getInstance().putString("app_lang", hindi ? "hi" : "en");
                Helper.changeLang(hindi ? "hi" : "en", getActivity());
                // After recreate, onViewCreated runs again and checks the radio that matches the
                // value just saved.
                getActivity().recreate();
            }
        });
        notificationSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreference.getInstance().putBoolean("is_notification_blocked", !isChecked);
            }
        });
    }
}
