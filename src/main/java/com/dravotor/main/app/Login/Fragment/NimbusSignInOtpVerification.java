/*
 * Checks four single-digit entries against an OTP passed in the arguments and, on a match, opens
 * SignUp carrying the user's details forward. onCreate reads the OTP, email, name, course,
 * contact, SKU and enrolment values from the arguments and logs each one. onViewCreated binds the
 * digit fields and the verify button. The button joins the digits and compares them with the OTP.
 * The focus, key and text callbacks this class implements have empty bodies.
 */
package com.dravotor.main.app.Login.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;

public class NimbusSignInOtpVerification extends MainFragment implements
        View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {

    private EditText mPinHiddenEditText;
    private EditText mPinFirstDigitEditText;
    private EditText mPinSecondDigitEditText;
    private EditText mPinThirdDigitEditText;
    private EditText mPinForthDigitEditText;
    private TextView mresendotpTV,verifyTextTV;
    Button verifyBtn;
    String otp, email, sname,course, contact, sku, enroll;
    ImageView iv_back;
    Activity activity;
    /**
     * Per-digit strings, refreshed from the four fields on each verify click.
     */
    String mPinFirstDigitString, mPinSecondDigitString, mPinThirdDigitString, mPinFourthDigitString;
    String otptext = "";

    /**
     * Returns on null; it turns on focusability in both modes so requestFocus can succeed on a
     * field that is not focusable by default.
     */
    public static void setFocus(EditText editText){
        if(editText==null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
    /**
     * Uses activity from onCreate and the field's window token to close the soft keyboard.
     */
    public void hideSoftKeyboard(EditText editText){
        if(editText==null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for toasts and for looking up the input method service.
        activity = getActivity();
        if (getArguments() != null) {
            // Argument keys are upper-case and must match those the caller put into the bundle;
            // the same keys are passed on to SignUp.
            otp = getArguments().getString("OTP");
            email = getArguments().getString("EMAIL");
            Log.d("NIMBUS_OTP", email);
            sname = getArguments().getString("SNAME");
            Log.d("NIMBUS_OTP", sname);
             course = getArguments().getString("COURSE");
            Log.d("NIMBUS_OTP", course);
            contact = getArguments().getString("CONTACT");
            Log.d("NIMBUS_OTP", contact);
            sku = getArguments().getString("SKU");
            Log.d("NIMBUS_OTP", sku);
            enroll = getArguments().getString("ENROLL");
            Log.d("NIMBUS_OTP", enroll);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.nimbus_sign_in_otp_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPinFirstDigitEditText = (EditText) view.findViewById(R.id.OPT1ETNIMBUS);
        mPinSecondDigitEditText = (EditText)view.findViewById(R.id.OPT2ETNIMBUS);
        mPinThirdDigitEditText = (EditText)view.findViewById(R.id.OPT3ETNIMBUS);
        mPinForthDigitEditText = (EditText)view.findViewById(R.id.OPT4ETNIMBUS);
        verifyBtn = (Button) view.findViewById(R.id.verifyBtnNimbusOtp);
        // Hidden PIN field bound alongside the four visible digit fields.
        mPinHiddenEditText = (EditText) view.findViewById(R.id.pin_hidden_edittext_nimbus_otp);


        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Digits are trimmed and joined in order, first to fourth; for example, "1", "2",
                // "" and "4" give "124", which cannot equal a four-character OTP.
                mPinFirstDigitString = mPinFirstDigitEditText.getText().toString().trim();
                mPinSecondDigitString = mPinSecondDigitEditText.getText().toString().trim();
                mPinThirdDigitString = mPinThirdDigitEditText.getText().toString().trim();
                mPinFourthDigitString = mPinForthDigitEditText.getText().toString().trim();
                String mEnteredOTPStr = mPinFirstDigitString+mPinSecondDigitString+mPinThirdDigitString+mPinFourthDigitString;

                redirectToSignUpFragment(mEnteredOTPStr);
            }
        });

    }

    /**
     * Uses a case-insensitive comparison; if the OTP argument is null, equalsIgnoreCase returns
     * false and the user sees "Wrong OTP".
     */
    private void redirectToSignUpFragment(String mEnteredOTPStr) {

        if(mEnteredOTPStr.equalsIgnoreCase(otp)){
            Toast.makeText(activity,"OTP Verified", Toast.LENGTH_SHORT).show();
            // SignUp receives every stored detail except the OTP, under the same keys.
            SignUp signUp = new SignUp();
            Bundle args = new Bundle();
            args.putString("EMAIL", email);
            args.putString("SNAME", sname);
            args.putString("CONTACT", contact);
            args.putString("COURSE", course);
            args.putString("SKU", sku);
            args.putString("ENROLL", enroll);
            signUp.setArguments(args);
            // Replaces fourFragmentLayout with SignUp and adds the transaction to the back stack,
            // so Back returns to this verification screen.
            getFragmentManager().beginTransaction()
                    .replace(R.id.fourFragmentLayout, signUp)
                    .addToBackStack(null)
                    .commit();
        }else{
            Toast.makeText(activity,"Wrong OTP", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Required by the implemented listener interfaces; with these empty bodies, focus, key and
     * text events do nothing here.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves the key event unconsumed, so the view's default handling still
        // runs.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
