/*
 * Shows a list of question files, passed in through the fragment arguments, in a vertical
 * RecyclerView backed by QuestionsAdapter. newInstance packs the list, onCreateView unpacks it and
 * binds the views, and onViewCreated hides the host toolbar. On Android M or later, onViewCreated
 * also asks for storage read and write permissions before it attaches the adapter.
 * onRequestPermissionsResult either asks again, shows a denial dialog, or fills the list through
 * onSuccessPermission.
 */
package com.dravotor.main.app.Study.Fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Study.Activity.StudyActivtiy;
import com.dravotor.main.app.Study.Adapter.QuestionsAdapter;
import com.dravotor.main.app.Utils.AppPermissionsRunTime;
import com.dravotor.main.app.Utils.Helper;

import java.util.ArrayList;

public class StudyQuestionsFragment extends Fragment implements QuestionsAdapter.callFunction {

    RecyclerView frag_studyRV;
    LinearLayout notesLL;
    QuestionsAdapter questionsAdapter;
    Context context;
    ImageView backIV;
    private SwipeRefreshLayout swipeRefreshLayout;
    public int types;
    public ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;
    /**
     * Marks this fragment's permission request, so that onRequestPermissionsResult can recognise
     * the answer. Any other request code goes to the superclass.
     */
    public final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    /**
     * Counts the permission rounds that had at least one denial. Once it reaches 2, the denial
     * dialog is shown instead of another request. It only grows, for the life of this instance.
     */
    public int multiplePermissionCounter = 0;
    /**
     * The empty list is replaced in getBundleData, and the result is null if the arguments held
     * nothing under the key.
     */
    ArrayList<Curriculam.File_meta> questionsList = new ArrayList<>();


    /**
     * Use this factory instead of the constructor. It stores the list under "Question Set", the
     * same key getBundleData reads, so the list stays in the fragment's arguments.
     */
    public static StudyQuestionsFragment newInstance(ArrayList<Curriculam.File_meta> questionsList) {

        Bundle args = new Bundle();
        args.putSerializable("Question Set", questionsList);

        StudyQuestionsFragment fragment = new StudyQuestionsFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ibt_fragment_study_questions, null);

        // Reads the arguments before onViewCreated builds an adapter from questionsList.
        getBundleData();

        initView(view);
        return view;
    }

    private void initView(View view) {
        frag_studyRV = view.findViewById(R.id.frag_studyRV);
        notesLL = view.findViewById(R.id.notesLL);
        backIV = view.findViewById(R.id.backIV);


        swipeRefreshLayout = view.findViewById(R.id.frag_studySRL);
        swipeRefreshLayout.setRefreshing(false);


        // Back is handled by the host activity, so the context must be a StudyActivtiy or this
        // click throws ClassCastException.
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StudyActivtiy) context).onBackPressed();
            }
        });


    }

    private void getBundleData() {
        // This is an unchecked cast from Serializable. getArguments() is null if the fragment was
        // made without newInstance, and this line then throws.
        questionsList = (ArrayList<Curriculam.File_meta>) getArguments().getSerializable("Question Set");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //hide the toolbar
        ((StudyActivtiy) context).toolbarRootRL.setVisibility(View.GONE);


        // Any exception in the setup below, such as a failed cast, is printed and swallowed, so
        // the list can be left without an adapter.
        try {

            //check android version and get permission of read and write external storage
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((StudyActivtiy) context).myPermissionConstantsArrayList = new ArrayList<>();
                ((StudyActivtiy) context).myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
                ((StudyActivtiy) context).myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
                // When checkPermission returns false, nothing is attached here. The list is filled
                // later only if onRequestPermissionsResult sees every permission granted.
                if (AppPermissionsRunTime.checkPermission((StudyActivtiy) context, ((StudyActivtiy) context).myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
                    //if user have that permission

                    //check if a pdf record is stored
                    if (Helper.getStorageInstance(context).getRecordObject("pdf")!=null) {
                        frag_studyRV.setLayoutManager(new LinearLayoutManager(context));
                        questionsAdapter = new QuestionsAdapter(context, questionsList);
                        frag_studyRV.setAdapter(questionsAdapter);
                    }

                    //open adapter class directly
                    frag_studyRV.setLayoutManager(new LinearLayoutManager(context));
                    questionsAdapter = new QuestionsAdapter(context, questionsList);
                    frag_studyRV.setAdapter(questionsAdapter);
                }
            }
            else {
                // Below M, storage permissions are granted at install time, so the adapter is
                // attached at once.
                frag_studyRV.setLayoutManager(new LinearLayoutManager(context));
                questionsAdapter = new QuestionsAdapter(context, questionsList);
                frag_studyRV.setAdapter(questionsAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case REQUEST_CODE_PERMISSION_MULTIPLE:
                boolean counterBoolean = false;
                // The loop stops at the first denied entry, so one round adds exactly 1 to the
                // counter however many permissions were denied. An empty grantResults array counts
                // as all granted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        ++multiplePermissionCounter;
                        counterBoolean = true;
                        break;
                    }
                }
                // For example, a first denied round sets the counter to 1 and asks again. A second
                // denied round sets it to 2 and shows the dialog.
                if (counterBoolean) {
                    //permission denied for a one permission
                    if (multiplePermissionCounter >= 2) {
                        //permission denied repeatedly
                        Helper.aDialogOnPermissionDenied((StudyActivtiy) context);
                    } else {
                        AppPermissionsRunTime.checkPermission((StudyActivtiy) context, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
                    }
                } else {
                    //all permissions granted, show the questions
                    onSuccessPermission();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Declared by QuestionsAdapter.callFunction. Each call builds a new layout manager and
     * adapter, replacing any earlier ones.
     */
    @Override
    public void onSuccessPermission() {
        frag_studyRV.setLayoutManager(new LinearLayoutManager(context));
        questionsAdapter = new QuestionsAdapter(context, questionsList);
        frag_studyRV.setAdapter(questionsAdapter);
    }

}
