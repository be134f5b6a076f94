/*
 * Shows the first sign-in screen and turns a toolbar row on and off as later screens are pushed
 * and popped. onCreate applies the stored theme and wires the toolbar's back icon to the normal
 * Back handling. On first creation only, it commits either the email login or the OTP login into
 * the container without a back-stack entry. Screens that those fragments push onto the back stack
 * trigger the listener, which keeps the toolbar in step with what is on screen.
 */
package com.dravotor.main.app.Login.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravotor.main.app.Common.CommonWebViewFragment;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.Login.Fragment.Login;
import com.dravotor.main.app.Login.Fragment.LoginWithOTP;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * Host of the sign-in screens in R.id.fourFragmentLayout. The String extra "type" picks the
 * first screen: "LOGIN_WITH_OTP" (LoginWithOTP, from the language step) or "signin" (the email
 * Login, from the account-type step, with "social_type"). The toolbar row ll_toolbar is shown
 * only while a text page (CommonWebViewFragment) is on screen.
 */
public class SignInActivity extends AppCompatActivity {

    public LinearLayout ll_toolbar;
    ImageView signInBackIV;
    TextView signInTitleTV;
    /**
     * Empty by default, so a missing extra falls through to LoginWithOTP below.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = SharedPreference.getInstance().getString("app_theme");
        // Must run before setContentView for the inflated layout to use the theme. Missing values
        // fall back to THEME_11.
        SetThemeDynamic.setThemeDynamic(this, TextUtils.isEmpty(theme) ? "THEME_11" : theme);
        setContentView(R.layout.activity_sign_in);

        ll_toolbar = findViewById(R.id.ll_toolbar);
        signInBackIV = findViewById(R.id.signInBackIV);
        signInTitleTV = findViewById(R.id.signInTitleTV);
        signInBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the icon pops a pushed screen exactly as the
                // system Back does.
                onBackPressed();
            }
        });

        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Looks at the container after every push or pop. For example, SignUp pushing the
                // terms page shows the row, and popping back to SignUp hides it again.
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fourFragmentLayout);
                ll_toolbar.setVisibility(shown instanceof CommonWebViewFragment ? View.VISIBLE : View.GONE);
            }
        });

        // Skipped on recreation because the fragment manager restores the shown screen. Committing
        // again would replace it and lose its state.
        if (savedInstanceState == null) {
            Fragment fragment;
            // Matched ignoring case. Any other value, such as LOGIN_WITH_OTP or empty, gives
            // LoginWithOTP.
            if (type.equalsIgnoreCase("signin")) {
                fragment = new Login();
            } else {
                fragment = new LoginWithOTP();
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fourFragmentLayout, fragment)
                    .commit();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Same language rule as LoginCatActivity: 2 gives Hindi, anything else English, and only
        // above API 25.
        String language = SharedPreference.getInstance().getInt("language") == 2 ? "hi" : "en";
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, language));
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
