/*
 * Shows a list of chat contacts for a video's mentors and keeps it in step with the Firebase
 * "user_new" node. newInstance puts the mentor list and video id into the fragment arguments,
 * onCreate reads them back, and onCreateView builds the views through initViews. initViews decides
 * whether the logged-in user is one of the mentors. It attaches a value listener that refills
 * chatPojoList, and passes that same list to ChatNewAdapter. Mentors see entries of type "user",
 * and other users see faculty entries whose names match a mentor. onDestroyView detaches the
 * listener and the adapter.
 */
package com.dravotor.main.app.Courses.Adapter;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dravotor.main.app.Model.Courses.Faculty;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Model.chatPojo;

import java.util.ArrayList;
import java.util.List;

public class ChatNewFragment extends Fragment implements ChatNewAdapter.ScrollToPositionOne{

    Activity activity;
    String senderID;
    String video_id;
    RecyclerView chatListRV;
    ArrayList<Faculty> mentorList;
    ChatNewAdapter chatNewAdapter;
    /**
     * The adapter receives this same list instance, so the listener clears and refills it in place
     * and then reports the change with notifyDataSetChanged.
     */
    List<chatPojo> chatPojoList = new ArrayList<>();
    DatabaseReference mFirebaseDatabaseReference;
    ShimmerFrameLayout shimmerLayout;
    /**
     * Set once in initViews before the adapter is built, and passed to the adapter as a
     * constructor value.
     */
    boolean isMentor = false;
    ValueEventListener chatListListener;

    public ChatNewFragment() {
    }


    /**
     * The arguments Bundle is the only channel to onCreate, so the mentor list and video id must
     * go in under exactly the keys onCreate reads.
     */
    public static ChatNewFragment newInstance(ArrayList<Faculty> chatMentorList, String videoId) {
        ChatNewFragment fragment = new ChatNewFragment();
        Bundle args = new Bundle();
        args.putSerializable("chat_mentor_list", chatMentorList);
        args.putString("video_id", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mentorList = (ArrayList<Faculty>)getArguments().getSerializable("chat_mentor_list");
            video_id = getArguments().getString("video_id");
        }

        activity = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_new, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        chatListRV = (RecyclerView)view.findViewById(R.id.chatListRV);
        shimmerLayout = (ShimmerFrameLayout)view.findViewById(R.id.shimmerLayout);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        // The match ignores case, and one matching name is enough to make the user a mentor. An
        // empty mentor list leaves isMentor false.
        for (Faculty chatPojo : mentorList) {
           if(chatPojo.getName().equalsIgnoreCase(SharedPreference.getInstance().getLoggedInUser().getName())){
               isMentor = true;
           }
        }


        chatListRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Listening on the whole node means each change anywhere under it delivers a full
        // snapshot, not just the changed child.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("user_new");

        // The listener stays registered while the view exists, so every change under "user_new"
        // rebuilds the whole list from the new snapshot.
        chatListListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                chatPojoList.clear();
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    chatPojo chatPojo = postSnapshot.getValue(chatPojo.class);
                    // The logged-in user's chat entry is found by an email built from their name
                    if(chatPojo.getEmail().equalsIgnoreCase(SharedPreference.getInstance().getLoggedInUser().getName().replace(" ","").trim().toLowerCase()+"@gmail.com")){
                        senderID = chatPojo.getId();
                    }

                    // Mentors get every "user" entry. Other users get only faculty entries, added
                    // once for each mentor whose name matches, so a name listed twice in
                    // mentorList adds that entry twice.
                    if(isMentor){
                        if(chatPojo.getType().equalsIgnoreCase("user")){
                            chatPojoList.add(chatPojo);
                        }

                    } else{
                        for (Faculty mentor : mentorList) {
                            if(chatPojo.getType().equalsIgnoreCase("faculty")){
                                if(chatPojo.getName().equalsIgnoreCase(mentor.getName())){
                                    chatPojoList.add(chatPojo);
                                }
                            }
                        }
                    }
                }

                chatNewAdapter.notifyDataSetChanged();
                // This runs the adapter's filter again with an empty query after each refill.
                chatNewAdapter.getFilter().filter("");
                // The shimmer is hidden only when data first arrives, so it stays visible until
                // the first snapshot.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        mFirebaseDatabaseReference.addValueEventListener(chatListListener);
        chatNewAdapter = new ChatNewAdapter(activity, chatPojoList, video_id, this, isMentor);
        chatListRV.setAdapter(chatNewAdapter);
    }

    @Override
    public void onDestroyView() {
        // The null checks cover a view that was torn down before initViews set the reference and
        // the listener.
        if (mFirebaseDatabaseReference != null && chatListListener != null) {
            mFirebaseDatabaseReference.removeEventListener(chatListListener);
        }
        // Detaching the adapter makes it remove its own user and last-message listeners.
        chatListRV.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void scrollToPositionOne(final int value) {
    }
}
