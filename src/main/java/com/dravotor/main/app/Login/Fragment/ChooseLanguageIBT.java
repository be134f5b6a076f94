/*
 * Language picker: the user taps one of two rows, which restyles both rows and radio buttons and
 * stores "en" or "hi" in languageDecider. The continue button saves that choice to shared
 * preferences as both a number and a code. It then applies the choice through CustomContextWrapper
 * and Helper.changeLang and replaces the host activity with SignInActivity for OTP login. As on
 * the account-type screen, view creation deletes the stored "category" record.
 */
package com.dravotor.main.app.Login.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.Login.Activity.SignInActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

public class ChooseLanguageIBT extends Fragment implements View.OnClickListener {

    Activity activity;
    String frag_type = "";
    TextView tv_2,tv_3,tv_4,tv_1,tv_5;
    TextView radio_button_text1,radio_button_text2;

    public static ChooseLanguageIBT newInstance(int type) {
        ChooseLanguageIBT fragment = new ChooseLanguageIBT();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity field is captured here, and onClick and nextActivity both depend on it. It
        // is set once the view exists, before any row can be tapped.
        activity = getActivity();

        Helper.getStorageInstance(activity).deleteRecord("category");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            frag_type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ibt_fragment_choose_language, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        tv_4 = view.findViewById(R.id.tv_4);
        tv_5 = view.findViewById(R.id.tv_5);
        radio_button_text2 = view.findViewById(R.id.radio_button_text2);
        radio_button_text1 = view.findViewById(R.id.radio_button_text1);

        radioButtonHindi = view.findViewById(R.id.radio_button1);
        radioButtonEnglish = view.findViewById(R.id.radio_button2);
        englishRL = view.findViewById(R.id.englishRL);
        hindiRL = view.findViewById(R.id.hindiRL);
        continue_btn = view.findViewById(R.id.continue_btn);

        // The radio buttons are made unclickable so that only the row listeners change them,
        // keeping their checked state in step with languageDecider.
        radioButtonHindi.setClickable(false);
        radioButtonEnglish.setClickable(false);
        englishRL.setOnClickListener(this);
        hindiRL.setOnClickListener(this);
        continue_btn.setOnClickListener(this);
    }

    /**
     * languageDecider is empty until a row is tapped, then holds "en" or "hi"; the continue button
     * branches on it.
     */
    String languageDecider = "";
    RadioButton radioButtonHindi,radioButtonEnglish;
    RelativeLayout englishRL,hindiRL;
    Button continue_btn;
    @Override
    public void onClick(View v) {
        // The colour for the unselected row is resolved on every click. getColor falls back to the
        // mainColor resource.
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.color.mainColor, typedValue, true);
        int[] attribute = new int[]{R.color.mainColor};
        TypedArray array = activity.obtainStyledAttributes(typedValue.data, attribute);
        int color = array.getColor(0, ContextCompat.getColor(activity, R.color.mainColor));
        // The TypedArray is recycled as soon as the one colour is read, because it must not be
        // used after recycle.
        array.recycle();

        switch (v.getId()){
            // Selecting a row gives it a border drawable and paints the other row with the
            // resolved colour. It also dims the other row's label to the secondary text colour and
            // flips both radio buttons, so exactly one row appears chosen.
            case R.id.englishRL : {
                englishRL.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.border_blue));
                hindiRL.setBackgroundColor(color);
                radio_button_text2.setTextColor(getResources().getColor(R.color.secondary_text_color));
                radio_button_text1.setTextColor(activity.getResources().getColor(R.color.textColorNew));
                radioButtonHindi.setChecked(true);
                radioButtonEnglish.setChecked(false);
                languageDecider = "en";
                break;
            }
            case R.id.hindiRL : {
                hindiRL.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.border_orange));
                englishRL.setBackgroundColor(color);
                radio_button_text1.setTextColor(getResources().getColor(R.color.secondary_text_color));
                radio_button_text2.setTextColor(activity.getResources().getColor(R.color.textColorNew));
                radioButtonHindi.setChecked(false);
                radioButtonEnglish.setChecked(true);
                languageDecider = "hi";
                break;
            }
            // Language number 2 goes with "hi" and 1 with "en". With no row tapped,
            // languageDecider is still empty and only a snackbar is shown, so nothing is saved.
            case R.id.continue_btn : {
                if(languageDecider.equalsIgnoreCase("hi"))
                    nextActivity(2,"hi");
                else if(languageDecider.equalsIgnoreCase("en"))
                    nextActivity(1,"en");
                else
                    Helper.showSnackBar(getView(),"Please choose a language");
                break;
            }
        }
    }

    /**
     * Both preference keys are written before changeLang runs, because changeLang is given the
     * app_lang value read back from preferences rather than the parameter.
     */
    private void nextActivity(int language, String app_lang) {
        SharedPreference.getInstance().putInt("language",language);
        SharedPreference.getInstance().putString("app_lang",app_lang);
        CustomContextWrapper.wrap(activity,app_lang);
        Helper.changeLang(SharedPreference.getInstance().getString("app_lang"), activity);

        // The extra asks SignInActivity for OTP login. The picker activity is finished first, so
        // pressing back from sign-in does not reopen it.
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.putExtra("type", "LOGIN_WITH_OTP");
        activity.finish();
        startActivity(intent);
    }
}
