/*
 * Chooses one login or unlock screen and shows it in R.id.fourFragmentLayout, after the stored
 * theme and language are applied and before any view exists. onCreate reads the intent's frag_type
 * and int type once. The PIN, OTP and mobile-verification modes replace the container directly,
 * with no back stack. Any other value falls back to the intro panel, whose two buttons push a step
 * with openStep. The panel and the container share the screen, so each path that shows a fragment
 * hides introLL first, and the back-stack listener shows it again once the stack is empty.
 */
package com.dravotor.main.app.Login.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.Login.Fragment.ChooseAccountTypeFragment;
import com.dravotor.main.app.Login.Fragment.ChooseLanguageIBT;
import com.dravotor.main.app.Login.Fragment.PinLoginFragment;
import com.dravotor.main.app.Login.Fragment.mobileverification;
import com.dravotor.main.app.Login.Fragment.otpverification;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * Host of the logged-out and unlock steps. It reads "frag_type" and puts the matching screen in
 * R.id.fourFragmentLayout:
 * "intro" (the welcome panel, leading on to ChooseLanguageIBT or ChooseAccountTypeFragment),
 * "pin_login_fragment" (PinLoginFragment, int "type"),
 * "New_Login" (otpverification for the OTP sent to "mobile", String "otp", int "type"),
 * "mobileverification" (mobileverification, int "type").
 */
public class LoginCatActivity extends AppCompatActivity {

    LinearLayout introLL;
    Button introStartBtn;
    TextView introSignInTV;
    /**
     * Starts empty rather than null, so the equals calls below cannot throw when the extra is
     * absent.
     */
    String frag_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView so the inflated views take its
        // attributes. An empty or missing stored value falls back to THEME_11.
        String theme = SharedPreference.getInstance().getString("app_theme");
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_login_cat);

        introLL = findViewById(R.id.introLL);
        introStartBtn = findViewById(R.id.introStartBtn);
        introSignInTV = findViewById(R.id.introSignInTV);

        if (getIntent().getStringExtra("frag_type") != null) {
            frag_type = getIntent().getStringExtra("frag_type");
        }
        // Defaults to 0 when the caller sends no type. The same value goes to whichever screen the
        // switch picks.
        int type = getIntent().getIntExtra("type", 0);

        introStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStep(ChooseLanguageIBT.newInstance(0));
            }
        });
        introSignInTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStep(ChooseAccountTypeFragment.newInstance(0));
            }
        });
        // Back from a step opened on top of the intro shows the intro again.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // In the fragment modes the first screen is not on the back stack either, so the
                // count is 0 there too. The frag_type check is what keeps the panel hidden in
                // those modes.
                if (frag_type.equals("intro") && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    introLL.setVisibility(View.VISIBLE);
                }
            }
        });

        if (savedInstanceState != null) {
            // The fragment manager restores the shown screen itself.
            if (!frag_type.equals("pin_login_fragment") && !frag_type.equals("New_Login")
                    && !frag_type.equals("mobileverification")) {
                frag_type = "intro";
            }
            // The panel is shown only when no restored step sits on the back stack over it.
            if (frag_type.equals("intro") && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                introLL.setVisibility(View.VISIBLE);
            }
            // Returning here stops the switch from committing a fresh fragment in place of the
            // restored one.
            return;
        }

        switch (frag_type) {
            case "pin_login_fragment":
                showFragment(PinLoginFragment.newInstance(type));
                break;
            case "New_Login":
                // otp and mobile are read straight from the intent and may be null if the caller
                // left them out.
                showFragment(otpverification.newInstance(getIntent().getStringExtra("otp"), type,
                        getIntent().getStringExtra("mobile")));
                break;
            case "mobileverification":
                showFragment(mobileverification.newInstance(type));
                break;
            case "intro":
            default:
                // Unknown values are normalized to intro so the back-stack listener recognizes
                // this mode.
                frag_type = "intro";
                introLL.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Used for the first screen of a fragment mode. It adds no back-stack entry, so Back from that
     * screen leaves the activity.
     */
    private void showFragment(Fragment fragment) {
        introLL.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fourFragmentLayout, fragment)
                .commit();
    }

    /**
     * A step opened from the intro; it goes on the back stack so Back returns to the intro.
     */
    private void openStep(Fragment fragment) {
        // The panel is not part of the fragment, so it must be hidden here or it would stay
        // visible next to the step.
        introLL.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.animation_enter_from_right, R.anim.animation_leave_to_right,
                        R.anim.animation_enter_from_right, R.anim.animation_leave_to_right)
                .replace(R.id.fourFragmentLayout, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // A stored language of 2 selects Hindi; any other value selects English.
        String language = SharedPreference.getInstance().getInt("language") == 2 ? "hi" : "en";
        // Only API levels above 25 get the locale-wrapped context. Older devices keep the system
        // locale.
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, language));
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
