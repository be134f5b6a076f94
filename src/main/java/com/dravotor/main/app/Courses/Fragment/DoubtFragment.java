/*
 * Shows one per-video doubt chat between the logged-in user and one other user, backed by the
 * Firebase Realtime Database. newInstance packs the other party and the video id into the
 * arguments, and onCreate reads them back and starts a listener on the user_new node that finds
 * the logged-in user's id. Each time that node changes, earlier listeners on chats are removed,
 * and readMessage and seenMessage attach new ones for the pair. Sending pushes a new entry under
 * chats, which fires both chats listeners. onPause detaches the seen listener, and onDestroy
 * detaches all three.
 */
package com.dravotor.main.app.Courses.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dravotor.main.app.Courses.Adapter.MessagesAdapter;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Model.Messages;
import com.dravotor.main.app.video.Model.chatPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DoubtFragment extends Fragment
{
    FirebaseDatabase database;
    FirebaseAuth firebaseAuth;
    /**
     * databaseReference points at user_new and holds userListener; databaseReference1 points at
     * chats and holds readListener and seenListener, and these references are needed later to
     * detach the listeners.
     */
    DatabaseReference databaseReference, databaseReference1;
    chatPojo chatPojo;
    /**
     * senderID stays null until the user_new listener matches a record; receiverUid comes from the
     * chat_pojo argument.
     */
    String senderID, receiverUid, video_id;
    ValueEventListener seenListener, readListener, userListener;
    Activity activity;

    @BindView(R.id.chatRV)
    RecyclerView chatRV;
    @BindView(R.id.et_message)
    EditText editTextMessage;
    @BindView(R.id.iv_send)
    ImageView ivSendBtn;
    @BindView(R.id.backIV)
    ImageView backIV;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    MessagesAdapter messagesAdapter;
    /**
     * Refilled from scratch on every chats update and handed to a new MessagesAdapter.
     */
    ArrayList<Messages> arrChat = new ArrayList<>();


    /**
     * Values put in the arguments bundle outlive fragment recreation, which is why onCreate reads
     * them from there rather than taking them from this method.
     */
    public static DoubtFragment newInstance(chatPojo pojo, String video_id)
    {
        DoubtFragment fragment = new DoubtFragment();

        Bundle args = new Bundle();
        args.putSerializable("chat_pojo", pojo);
        args.putString("video_id", video_id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doubt, container, false);
        // Fills the @BindView fields and wires the @OnClick methods against this inflated view.
        ButterKnife.bind(this, view);

        chatRV = view.findViewById(R.id.chatRV);
        // chatPojo was already set from the arguments in onCreate, which runs before onCreateView.
        toolbar_title.setText(chatPojo.getName());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Anchors the list at the bottom so the newest messages are visible without scrolling.
        mLayoutManager.setStackFromEnd(true);
        chatRV.setLayoutManager(mLayoutManager);

        return view;
    }

    @OnClick(R.id.backIV)
    public void onClickBackIV()
    {
        activity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            chatPojo = (com.dravotor.main.app.video.Model.chatPojo) getArguments().getSerializable("chat_pojo");
            video_id = getArguments().getString("video_id");
            // The other party's id becomes the receiver of every message sent from this screen.
            receiverUid=chatPojo.getId();
        }
        activity = getActivity();
        // Listeners start before the view exists; results reach chatRV only when a snapshot
        // arrives.
        fireBaseOperation();
    }


    private void fireBaseOperation()
    {
        database = FirebaseDatabase.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        databaseReference = FirebaseDatabase.getInstance().getReference().child("user_new");
        // Fires once with the whole user_new node and again on every change under it.
        userListener = databaseReference.addValueEventListener(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {

                // Every user record is scanned; if several match, the last one becomes senderID.
                for (DataSnapshot Dataobj : dataSnapshot.getChildren())
                {
                    chatPojo chatPojo = Dataobj.getValue(chatPojo.class);
                    // The logged-in user is their own record (keyed by their id), or, for a mentor, the
                    // faculty record with the e-mail built from their name
                    if (chatPojo.getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()) || chatPojo.getType().equalsIgnoreCase("faculty") && (chatPojo.getEmail()).equalsIgnoreCase(SharedPreference.getInstance().getLoggedInUser().getName().replace(" ","").trim().toLowerCase() + "@gmail.com"))
                    {
                        senderID = chatPojo.getId();
                    }
                }
                // Dropping the listeners from an earlier pass leaves only one read and one seen
                // listener on chats after each user_new update.
                if (databaseReference1 != null)
                {
                    if (readListener != null)
                        databaseReference1.removeEventListener(readListener);
                    if (seenListener != null)
                        databaseReference1.removeEventListener(seenListener);
                }
                // receiverUid is passed as myId and senderID as userId; both filters accept either
                // direction, so the swap does not change which messages match.
                readMessage(receiverUid, senderID);
                seenMessage(receiverUid, senderID);

            }

            @Override
            public void onCancelled(DatabaseError error)
            {

            }
        });
    }

    @OnClick(R.id.iv_send)
    public void OnClickSendMessageBtn()
    {
        Calendar calendar = Calendar.getInstance();
        // Produces a month abbreviation, day, year and 12-hour time with an AM/PM marker, in the
        // device's default locale and time zone; the date is stored as this string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
        String strDate = dateFormat.format(calendar.getTime());

        // Whitespace-only input counts as empty and shows a snackbar instead of sending; the
        // trimmed text is what gets stored.
        if(!editTextMessage.getText().toString().trim().equals(""))
        {
            sendMessage(senderID, receiverUid, editTextMessage.getText().toString().trim(), strDate);
            editTextMessage.setText("");
        }
        else
            Helper.showSnackBar(ivSendBtn,"Please enter your query first.");
    }

    public void sendMessage(String sender, String receiver, String message, String date)
    {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sender", sender);
        hashMap.put("receiver", receiver);
        hashMap.put("message", message);
        hashMap.put("video_id", video_id);
        hashMap.put("date", date);
        hashMap.put("isSeen", false);
        // push() creates a new unique key under chats, so messages never overwrite each other;
        // isSeen starts false until seenMessage on the receiving side sets it.
        databaseReference.child("chats").push().setValue(hashMap);
    }

    public void seenMessage(String myId, String userId)
    {
        // The listener receives the whole chats node on each change, so every message is scanned,
        // not only this conversation's.
        databaseReference1 = FirebaseDatabase.getInstance().getReference("chats");

        seenListener = databaseReference1.addValueEventListener(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {

                for (DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                    Messages messages = snapshot.getValue(Messages.class);
                    // A message matches when all four ids are present, its video_id equals this
                    // fragment's ignoring case, and it runs between the two ids in either
                    // direction.
                    if (messages.getReceiver() != null && messages.getSender() != null && myId != null && userId != null && messages.getVideo_id() != null && messages.getVideo_id().equalsIgnoreCase(video_id)
                            && (messages.getReceiver().equalsIgnoreCase(myId) && messages.getSender().equalsIgnoreCase(userId) || messages.getReceiver().equalsIgnoreCase(userId) && messages.getSender().equalsIgnoreCase(myId)))
                    {
                        // userId here is senderID, the logged-in user, so only messages they
                        // received are marked seen: a message from receiverUid to senderID gets
                        // isSeen true, while the user's own outgoing messages stay unchanged.
                        if (messages.getReceiver().equalsIgnoreCase(userId))
                        {

                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("isSeen", true);
                            // updateChildren changes only isSeen and leaves the other fields of
                            // the message as they are.
                            snapshot.getRef().updateChildren(hashMap);

                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error)
            {

            }
        });
    }

    public void readMessage(final String myId, final String userId)
    {

        databaseReference1 = FirebaseDatabase.getInstance().getReference("chats");
        readListener = databaseReference1.addValueEventListener(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Because the list is rebuilt on every snapshot, messages removed from the
                // database also disappear from the screen.
                arrChat.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                    Messages messages = snapshot.getValue(Messages.class);
                    if (messages.getReceiver() != null && messages.getSender() != null && myId != null && userId != null && messages.getVideo_id() != null && messages.getVideo_id().equalsIgnoreCase(video_id)
                            && (messages.getReceiver().equalsIgnoreCase(myId) && messages.getSender().equalsIgnoreCase(userId) || messages.getReceiver().equalsIgnoreCase(userId) && messages.getSender().equalsIgnoreCase(myId)))
                    {
                        arrChat.add(messages);
                    }
                }
                // Guards setting the adapter, for example when chatRV is not bound at the moment a
                // snapshot arrives.
                try
                {
                    // A new adapter is created on every update, with senderID passed along with
                    // the list.
                    messagesAdapter = new MessagesAdapter(activity, senderID, arrChat);
                    chatRV.setAdapter(messagesAdapter);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(DatabaseError error)
            {

            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Only the seen listener is detached here, so messages stop being marked seen while the
        // screen is paused, while the read listener keeps updating the list.
        if (databaseReference1 != null && seenListener != null)
            databaseReference1.removeEventListener(seenListener);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Detaching all three listeners stops database callbacks into this fragment once it is
        // destroyed.
        if (databaseReference != null && userListener != null)
            databaseReference.removeEventListener(userListener);
        if (databaseReference1 != null && readListener != null)
            databaseReference1.removeEventListener(readListener);
        if (databaseReference1 != null && seenListener != null)
            databaseReference1.removeEventListener(seenListener);
    }
}
