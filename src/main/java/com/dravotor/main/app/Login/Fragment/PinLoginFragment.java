/*
 * Implements a four-digit PIN screen: the hidden EditText takes all typing, and onTextChanged
 * copies each digit into one of four display boxes. The fourth digit triggers a check. If a
 * "passcode" preference exists, the entry is compared with it: a match opens FeedsActivity1 or
 * mobile verification, and a mismatch clears everything. With no saved PIN, finalPIN drives a
 * two-step setup in which the first entry is held in memory and the second must match it before it
 * is saved. When a display box gains focus, focus and the keyboard go to the hidden field, and the
 * delete key clears the box of the last digit.
 */
package com.dravotor.main.app.Login.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

public class PinLoginFragment extends Fragment implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {


    ImageView lockIV;
    TextView passcodeTV, forgotPinTV;
    LinearLayout passcodeLL;
    /**
     * hiddenPasscode is the only field that receives input; passcode1 to passcode4 just show one
     * digit each.
     */
    EditText hiddenPasscode, passcode1, passcode2, passcode3, passcode4;

    Activity activity;
    int type;
    private static final String ARG_PARAM1 = "type";
    /**
     * Holds the first entry during new-PIN setup. Null or empty means the screen is still on the
     * first of the two steps.
     */
    String finalPIN;

    public static PinLoginFragment newInstance(int param1) {
        PinLoginFragment fragment = new PinLoginFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public PinLoginFragment() {
        // Required empty public constructor
    }
    /**
     * Sets focus to the specified EditText.
     * @param editText The EditText to get focus.
     */
    public static void setFocus(EditText editText) {
        if (editText == null) {
            return;
        }

        // Both focusable flags are set so that requestFocus also succeeds in touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pin_login, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View viewRoot) {
        lockIV = viewRoot.findViewById(R.id.lockIV);
        passcodeTV = viewRoot.findViewById(R.id.passcodeTV);

        hiddenPasscode = viewRoot.findViewById(R.id.hiddenPasscode);

        passcode1 = viewRoot.findViewById(R.id.passcode1);
        passcode2 = viewRoot.findViewById(R.id.passcode2);
        passcode3 = viewRoot.findViewById(R.id.passcode3);
        passcode4 = viewRoot.findViewById(R.id.passcode4);

        passcodeLL = viewRoot.findViewById(R.id.passcodeLL);
        // The boxes slide in from the right when laid out; the mismatch paths reload this
        // animation to replay it.
        passcodeLL.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));

        forgotPinTV = viewRoot.findViewById(R.id.forgotPinTV);

        setPINListeners();

        // The forgot link is shown only when a PIN is saved; with none, the prompt switches to the
        // setup wording.
        if(SharedPreference.getInstance().getString("passcode") != null && !TextUtils.isEmpty(SharedPreference.getInstance().getString("passcode"))) {
            forgotPinTV.setVisibility(View.VISIBLE);
        } else {
            forgotPinTV.setVisibility(View.INVISIBLE);
            passcodeTV.setText("Enter a New PIN of 4 digits");
        }

        forgotPinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgetting the PIN signs the user out through Helper.SignOutUser, and no PIN
                // reset happens here.
                Helper.SignOutUser(activity);
            }
        });
    }

    private void setPINListeners() {
        // The hidden field gets the text watcher and a key listener. The boxes get focus and key
        // listeners, but onKey acts only on the hidden field.
        hiddenPasscode.addTextChangedListener(this);
        passcode1.setOnFocusChangeListener(this);
        passcode2.setOnFocusChangeListener(this);
        passcode3.setOnFocusChangeListener(this);
        passcode4.setOnFocusChangeListener(this);
        passcode1.setOnKeyListener(this);
        passcode2.setOnKeyListener(this);
        passcode3.setOnKeyListener(this);
        passcode4.setOnKeyListener(this);
        hiddenPasscode.setOnKeyListener(this);
    }
    /**
     * Opens the keyboard.
     * @param editText The current EditText.
     */
    public void showSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra options; a null EditText is ignored above.
        inputMethodManager.showSoftInput(editText, 0);
    }

    public void hideSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the given field.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        /*
        Mirror the typed digits into the four PIN boxes.
        On the 4th digit: check the saved PIN, or set up a new one
        (first entry, then confirmation).
         */
        if (text.length() == 0) {
            passcode1.setText("");
        } else if (text.length() == 1) {
            // Each length rewrites its own box and blanks the later ones. For example, "7" shows 7
            // in box 1 and clears boxes 2 to 4, and "72" shows 2 in box 2 and clears boxes 3 and
            // 4.
            passcode1.setText("" + text.charAt(0));
            passcode2.setText("");
            passcode3.setText("");
            passcode4.setText("");
        } else if (text.length() == 2) {
            passcode2.setText("" + text.charAt(1));
            passcode3.setText("");
            passcode4.setText("");
        } else if (text.length() == 3) {
            passcode3.setText("" + text.charAt(2));
            passcode4.setText("");
        } else if (text.length() == 4) {
            // The fourth digit completes the entry, so the keyboard is hidden before the check.
            passcode4.setText("" + text.charAt(3));

            hideSoftKeyboard(passcode4);

            if(SharedPreference.getInstance().getString("passcode") != null && !TextUtils.isEmpty(SharedPreference.getInstance().getString("passcode"))) {
                // The trimmed entry is compared with the saved PIN. For digits, ignoring case
                // changes nothing.
                if(hiddenPasscode.getText().toString().trim().equalsIgnoreCase(SharedPreference.getInstance().getString("passcode"))) {
                    lockIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.checked_png_new));
                    lockIV.setColorFilter(activity.getResources().getColor(R.color.naturalGreen));
                    passcodeTV.setText("Correct");
                    passcodeTV.setTextColor(activity.getResources().getColor(R.color.naturalGreen));

                    Intent intent = new Intent(activity, FeedsActivity1.class);
                    // is_phone_verified picks the destination: unverified users go to mobile
                    // verification and return early, without opening the feed.
                    if(SharedPreference.getInstance().getBoolean("is_phone_verified")) {
                        intent.putExtra("frag_type", "Feeds");
                    } else {
                        Helper.GoToMobileVerificationActivity(activity, "mobileverification", 0);
                        activity.finish();
                        return;
                    }
                    startActivity(intent);
                    activity.finish();

                } else {
                    // Setting hiddenPasscode to "" runs this watcher again with length 0, which
                    // clears box 1; the lines below clear the other boxes.
                    passcodeLL.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                    lockIV.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.shake));
                    passcodeTV.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.shake));
                    lockIV.setColorFilter(activity.getResources().getColor(R.color.naturalRed));
                    passcodeTV.setText("Enter Valid PIN");
                    passcodeTV.setTextColor(activity.getResources().getColor(R.color.naturalRed));
                    hiddenPasscode.setText("");
                    passcode1.setText("");
                    passcode2.setText("");
                    passcode3.setText("");
                    passcode4.setText("");
                }

            } else {
                // First setup step: the digits are kept only in finalPIN, and nothing is saved
                // yet.
                if(finalPIN == null || TextUtils.isEmpty(finalPIN)) {
                    passcodeLL.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                    // Read before the field is cleared, because setText("") below empties it.
                    finalPIN = hiddenPasscode.getText().toString().trim();
                    hiddenPasscode.setText("");
                    passcode1.setText("");
                    passcode2.setText("");
                    passcode3.setText("");
                    passcode4.setText("");
                    passcodeTV.setText("Re-Enter Your PIN");

                } else {
                    // Second setup step: 1234 then 1234 saves the PIN, while 1234 then 1243 resets
                    // finalPIN to "", so the next entry starts setup again.
                    if(hiddenPasscode.getText().toString().trim().equalsIgnoreCase(finalPIN)) {
                        lockIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.checked_png_new));
                        lockIV.setColorFilter(activity.getResources().getColor(R.color.naturalGreen));
                        passcodeTV.setText("Correct");
                        passcodeTV.setTextColor(activity.getResources().getColor(R.color.naturalGreen));

                        // The only place in this class where the PIN is saved to the "passcode"
                        // preference.
                        SharedPreference.getInstance().putString("passcode", hiddenPasscode.getText().toString().trim());

                        Intent intent = new Intent(activity, FeedsActivity1.class);
                        if(SharedPreference.getInstance().getBoolean("is_phone_verified")) {
                            intent.putExtra("frag_type", "Feeds");
                        } else {
                            Helper.GoToMobileVerificationActivity(activity, "mobileverification", 0);
                            activity.finish();
                            return;
                        }
                        startActivity(intent);
                        activity.finish();

                    } else {
                        passcodeLL.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                        finalPIN = "";
                        hiddenPasscode.setText("");
                        passcode1.setText("");
                        passcode2.setText("");
                        passcode3.setText("");
                        passcode4.setText("");
                        passcodeTV.setText("Enter a New PIN of 4 digits");
                        Toast.makeText(activity, "4 digit PIN Do not MATCH", Toast.LENGTH_LONG).show();
                    }

                }

            }

        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Any box gaining focus sends focus and the keyboard to the hidden field, so every digit
        // lands there.
        switch (view.getId()) {
            case R.id.passcode1:
                if (b) {
                    setFocus(hiddenPasscode);
                    showSoftKeyboard(hiddenPasscode);
                }
                break;

            case R.id.passcode2:
                if (b) {
                    setFocus(hiddenPasscode);
                    showSoftKeyboard(hiddenPasscode);
                }
                break;

            case R.id.passcode3:
                if (b) {
                    setFocus(hiddenPasscode);
                    showSoftKeyboard(hiddenPasscode);

                }
                break;

            case R.id.passcode4:
                if (b) {
                    setFocus(hiddenPasscode);
                    showSoftKeyboard(hiddenPasscode);
                }
                break;

        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are handled, and among them only delete on hiddenPasscode.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.hiddenPasscode:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // This listener runs before the EditText applies the delete, so the length
                        // counts the digit being removed: with 4 digits, box 4 is cleared first
                        // and the default handling then removes the digit.
                        if (hiddenPasscode.getText().length() == 4) passcode4.setText("");
                        else if (hiddenPasscode.getText().length() == 3)
                            passcode3.setText("");
                        else if (hiddenPasscode.getText().length() == 2)
                            passcode2.setText("");
                        else if (hiddenPasscode.getText().length() == 1)
                            passcode1.setText("");
                    }
                    break;
            }
        }
        // Returning false lets the EditText still handle the key itself, so the delete actually
        // removes the digit.
        return false;
    }
}
