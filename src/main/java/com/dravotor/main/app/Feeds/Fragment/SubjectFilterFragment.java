/*
 * Shows a dialog listing the course subjects from the cached master feed response, lets the user
 * tick subjects or toggle them all, and turns the ticked ids into one comma-separated string.
 * onViewCreated wires up the adapter, the Done button and the select-all checkbox. Done collects
 * the ticked ids into the static arrPath through getSelectedItem, stores them on the logged-in
 * user and dismisses the dialog. onDestroyView then rebuilds the string from arrPath and hands it
 * to the target fragment's DialogListener. arrPath, ch_select_all and selectAll are static, so
 * their values outlive a single dialog instance.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Feeds.Adapter.SubjectAdapter;
import com.dravotor.main.app.Model.Course_subject_master;
import com.dravotor.main.app.Practice.Modal.UnitData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

public class SubjectFilterFragment extends DialogFragment {
    MasterFeedsHitResponse masterFeedsHitResponse;
    ArrayList<Course_subject_master> course_subject_masters;
    RecyclerView rvSubject;
    LinearLayoutManager linearLayoutManager;
    SubjectAdapter subjectAdapter;
    /**
     * Shared by every instance and replaced only when getSelectedItem finds an adapter, so
     * onDestroyView can report ids left from an earlier selection if Done was never pressed.
     */
    static ArrayList<String> arrPath = new ArrayList<>();
    Button btnDone;
    String subjectId;
    public static CheckBox ch_select_all;
    public static boolean selectAll;
    UnitData unitData;
    DialogListener callback;
    DialogListener dialogListener;
    /**
     * The Bundle sets only "notAlertDialog", so "fullScreen" reads false here.
     */
    public static SubjectFilterFragment newInstance() {
        SubjectFilterFragment frag = new SubjectFilterFragment();
        Bundle args = new Bundle();
        args.putBoolean("notAlertDialog", true);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // newInstance always sets this flag, so dialogs built through it take the plain Dialog
        // path and show the inflated layout; the AlertDialog branch runs only when arguments are
        // missing or the flag is false.
        if (getArguments() != null && getArguments().getBoolean("notAlertDialog")) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Alert Dialog");
            alertDialogBuilder.setMessage("Alert Dialog inside DialogFragment");
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                }
            });
            Dialog d = alertDialogBuilder.create();
            return d;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subject_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvSubject = (RecyclerView)view.findViewById(R.id.rv_subject);
        btnDone = (Button)view.findViewById(R.id.btnDone);
        ch_select_all = (CheckBox)view.findViewById(R.id.ch_select_all);
        linearLayoutManager=new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvSubject.setLayoutManager(linearLayoutManager);
        // Without a cached master response no adapter is built; select-all then returns early, and
        // Done leaves arrPath as it was.
        if(SharedPreference.getInstance().getMasterHitResponse() != null) {
            masterFeedsHitResponse = SharedPreference.getInstance().getMasterHitResponse();
            course_subject_masters = masterFeedsHitResponse.getCourse_subject_master();
            InitTestAdapter(course_subject_masters, "video");
        }


        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSelectedItem();
                // An empty selection leaves the user's stored subject id unchanged.
                if(arrPath != null && arrPath.size()>0) {
                    // Example: ["3", "7"] prints as "[3, 7]", and stripping the brackets gives "3,
                    // 7", so ids are separated by a comma and a space.
                    subjectId = arrPath.toString().replaceAll("\\[|\\]", "");
                    SharedPreference.getInstance().getLoggedInUser().setSubject_id(subjectId);
                }

                dismiss();

            }
        });





        ch_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subjectAdapter == null || course_subject_masters == null) {
                    return;
                }
                // The view's selected state, not its checked state, is the toggle. Both branches
                // make the same per-position adapter call, and only the static selectAll value
                // differs between them.
                if (!ch_select_all.isSelected()) {
                    ch_select_all.setSelected(true);
                    selectAll = true;
                    if(course_subject_masters.size() != 0) {
                        for (int i = 0; i < course_subject_masters.size(); i++) {
                            subjectAdapter.selectAll(i);
                        }
                    }
                } else {
                    ch_select_all.setSelected(false);
                    selectAll = false;
                    for (int i = 0; i < course_subject_masters.size(); i++) {
                        subjectAdapter.selectAll(i);
                    }
                }
                subjectAdapter.notifyDataSetChanged();
            }
        });

        dialogListener = (DialogListener) getTargetFragment() ;


    }


    private void InitTestAdapter(ArrayList<Course_subject_master> course_subject_masters, String from) {
        // The adapter receives this fragment as well as the subject list.
        subjectAdapter= new SubjectAdapter(getActivity(), course_subject_masters, this);
        rvSubject.setAdapter(subjectAdapter);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    public void setUnitData() {
        if(SharedPreference.getInstance().getUnitData() != null) {
            unitData = SharedPreference.getInstance().getUnitData();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       Log.d("API123","onCreate");
        boolean fullscreen = (getArguments() != null) && getArguments().getBoolean("fullScreen");
        if (fullscreen) {
            setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        }
    }

    /**
     * Receives the comma-separated subject ids when the dialog's view is torn down.
     */
    public interface DialogListener {
        public void onFinishEditDialog(String inputText);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ch_select_all = null;
        // This runs on every teardown, including the dismiss after Done, and gives "" when arrPath
        // is empty. It requires a target fragment that implements DialogListener, since the cast
        // and the call have no guard.
        subjectId = arrPath.toString().replaceAll("\\[|\\]", "");
        DialogListener dialogListener = (DialogListener) getTargetFragment();
        dialogListener.onFinishEditDialog(subjectId);

    }
    /**
     * If there is no adapter, the current arrPath is returned untouched. Otherwise arrPath is
     * replaced with a new list holding the ids of the adapter's items whose isSelected is true, in
     * adapter order.
     */
    public ArrayList<String> getSelectedItem() {
        if (subjectAdapter == null) {
            return arrPath;
        }
        ArrayList<Course_subject_master> selected = subjectAdapter.getids();
        arrPath = new ArrayList<String>();
        for (int i = 0; i < selected.size(); i++) {

            if (selected.get(i).isSelected()) {


                arrPath.add(selected.get(i).getId());
            }
        }
        return arrPath;
    }

}
