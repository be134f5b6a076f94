/*
 * Shows a list of suggested posts, passed in at creation, in a vertical RecyclerView. newInstance
 * puts the list into the fragment arguments as a Serializable, onCreate reads it back, and
 * onViewCreated hands it to SuggestedPostAdapter.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Feeds.Adapter.SuggestedPostAdapter;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;

import java.util.ArrayList;

public class SuggestedPost extends MainFragment {
    Activity activity;
    RecyclerView suggestedPostRV;
    SuggestedPostAdapter suggestedPostAdapter;
    ArrayList<PostResponse> suggestedPostModelArrayList;
    String frag_type;
    public static SuggestedPost newInstance(String frag_type,ArrayList<PostResponse> arrayList) {
        Bundle args = new Bundle();
        SuggestedPost fragment = new SuggestedPost();
       // The framework keeps fragment arguments across recreation, so the list is restored with
       // the fragment.
       args.putSerializable("suggested_arraylist", arrayList);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return(inflater.inflate(R.layout.fragment_suggested_post, container, false));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // If the key is absent, the list stays null and the adapter receives null.
        if(getArguments()!=null && getArguments().containsKey("suggested_arraylist")){
            suggestedPostModelArrayList = (ArrayList<PostResponse>) getArguments().getSerializable("suggested_arraylist");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        suggestedPostRV = (RecyclerView) view.findViewById(R.id.suggestedPostRV);
        LinearLayoutManager suggestedPostLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        suggestedPostRV.setLayoutManager(suggestedPostLayoutManager);
        // onCreate runs before onViewCreated, so the list from the arguments is already loaded
        // when the adapter is built.
        suggestedPostAdapter = new SuggestedPostAdapter(activity, suggestedPostModelArrayList);
        suggestedPostRV.setAdapter(suggestedPostAdapter);
    }
}
