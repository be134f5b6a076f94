/*
 * Lets the user pick a teacher or student account and then hands off to the sign-in screen.
 * Tapping a row highlights it, swaps both icons between active and default artwork, and records
 * the choice in accountType. The continue button reads that field, stores a numeric login type in
 * shared preferences and launches SignInActivity. Each time the view is created, the stored
 * "category" record is deleted first.
 */
package com.dravotor.main.app.Login.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravotor.main.app.Login.Activity.SignInActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

public class ChooseAccountTypeFragment extends Fragment implements View.OnClickListener {

    Activity activity;

    /**
     * accountType stays empty until a row is tapped, and the continue button treats any value
     * other than "student" or "teacher" as no choice.
     */
    private String frag_type = "",accountType = "";
    private TextView tv_2,tv_1;
    private ImageView studentIv,teacherIv;
    private Button continue_btn;
    private RelativeLayout studentRL,teacherRL;

    public ChooseAccountTypeFragment() {
        // Required empty public constructor
    }

    public static ChooseAccountTypeFragment newInstance(int type) {
        ChooseAccountTypeFragment fragment = new ChooseAccountTypeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();

        // This runs on every view creation, so coming back to this screen clears "category" again.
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
        View view = inflater.inflate(R.layout.fragment_choose_account_type, null);
        initView(view);
        return view;
    }

    /**
     * All three clickable views share this fragment's onClick, which tells them apart by view id.
     */
    private void initView(View view) {
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        teacherIv = view.findViewById(R.id.teacherIv);
        studentIv = view.findViewById(R.id.studentIv);
        teacherRL = view.findViewById(R.id.teacherRL);
        studentRL = view.findViewById(R.id.studentRL);
        continue_btn = view.findViewById(R.id.continue_btn);

        teacherRL.setOnClickListener(this);
        studentRL.setOnClickListener(this);
        continue_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.teacherRL : {
                // Highlighting is exclusive: the tapped row gets the primary colour and the other
                // is reset to white, so only one row ever looks chosen.
                teacherRL.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                studentRL.setBackgroundColor(getResources().getColor(R.color.white));
                studentIv.setImageResource(R.drawable.student_default);
                teacherIv.setImageResource(R.drawable.teacher_active_white);
                accountType = "teacher";
                break;
            }
            case R.id.studentRL : {
                studentRL.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                teacherRL.setBackgroundColor(getResources().getColor(R.color.white));
                studentIv.setImageResource(R.drawable.student_active_white);
                teacherIv.setImageResource(R.drawable.teacher_default);
                accountType = "student";
                break;
            }
            // With no row tapped, accountType is still empty and only the snackbar appears.
            // Student maps to login type 0 and teacher to 1; the comparison ignores case.
            case R.id.continue_btn : {
                if(accountType.equalsIgnoreCase("student"))
                    nextActivity(0,accountType);
                else if(accountType.equalsIgnoreCase("teacher"))
                    nextActivity(1,accountType);
                else
                    Helper.showSnackBar(getView(),"Please choose a account type");
                break;
            }
        }
    }


    /**
     * login_type is saved before sign-in starts. The host activity is then finished, so pressing
     * back from SignInActivity does not return to this picker. The extras mark the request as
     * "signin" with social type "2".
     */
    private void nextActivity(int type,String accountType) {
        SharedPreference.getInstance().putInt("login_type",type);
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.putExtra("type", "signin");
        intent.putExtra("social_type", "2");
        activity.finish();
        startActivity(intent);
    }
}
