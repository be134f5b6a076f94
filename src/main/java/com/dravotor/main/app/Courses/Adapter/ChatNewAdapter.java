/*
 * Lists chat contacts for one video, with each row showing the last message exchanged with the
 * logged-in user. The constructor registers a listener on the "user_new" node to resolve that
 * user's id into senderID. Each bound row then registers its own listener on the "chats" node and
 * scans it for the newest matching message. senderID is shared by all rows: rows bound before it
 * resolves skip the lookup and are refreshed once it changes. Every listener is removed when the
 * adapter leaves its RecyclerView, and the users listener is added back when it returns.
 */
package com.dravotor.main.app.Courses.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Courses.Fragment.DoubtFragment;
import com.dravotor.main.app.CustomViews.CircleImageView;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Model.Messages;
import com.dravotor.main.app.video.Model.chatPojo;

import java.util.ArrayList;
import java.util.List;

public class ChatNewAdapter extends RecyclerView.Adapter<ChatNewAdapter.ViewHolder> implements Filterable {
    Activity activity;
    List<chatPojo> chatPojoList;
    /**
     * Starts as the same list object as chatPojoList, so removals from chatPojoList also shrink it
     * until the filter swaps chatPojoList for a copy. The filter builds its results from this
     * list.
     */
    List<chatPojo> filterList;
    DatabaseReference databaseReference;
    /**
     * Stays null until the users listener finds a matching record; rows bound while it is null
     * show no message lookup.
     */
    String senderID;
    String video_id;
    ScrollToPositionOne scrollToPositionOne;
    boolean isMentor;
    private ChatFilter chatFilter;
    private ValueEventListener usersListener;
    /**
     * Records whether usersListener is currently unregistered, so attach and detach never add it
     * twice or remove it twice.
     */
    private boolean usersListenerRemoved;
    /**
     * Holders that currently have a chats listener, so detaching the adapter can remove all of
     * them.
     */
    private final List<ViewHolder> listeningHolders = new ArrayList<>();

    ChatNewAdapter(Activity activity, List<chatPojo> chatPojoList,
                   String v_id, ScrollToPositionOne scrollToPositionOne, boolean isMentor) {
        this.activity = activity;
        this.chatPojoList = chatPojoList;
        this.filterList = chatPojoList;
        this.video_id = v_id;
        this.isMentor = isMentor;
        this.scrollToPositionOne = scrollToPositionOne;
        databaseReference = FirebaseDatabase.getInstance().getReference().child("user_new");
        // Registered at construction, before any attach, so senderID can resolve before the first
        // rows are bound.
        usersListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Resolve the logged-in user's id: their own record (keyed by their id), or, for a
                // mentor, the faculty record with the e-mail derived from their name
                String previous = ChatNewAdapter.this.senderID;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    chatPojo user = dataSnapshot.getValue(chatPojo.class);
                    if (user.getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()) || user.getType().equalsIgnoreCase("faculty") && user.getEmail().equalsIgnoreCase(SharedPreference.getInstance().getLoggedInUser().getName().replace(" ", "").trim().toLowerCase() + "@gmail.com")) {
                        ChatNewAdapter.this.senderID = user.getId();
                    }
                }
                // Rebinding every row re-registers every chats listener, so this happens only when
                // the resolved id actually changes.
                if (!TextUtils.equals(previous, ChatNewAdapter.this.senderID)) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_single_chat, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads from chatPojoList, which the filter may have replaced with copies.
        holder.setData(chatPojoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return chatPojoList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Re-adds the same listener object that was removed on detach, so the id lookup resumes.
        if (usersListenerRemoved) {
            databaseReference.addValueEventListener(usersListener);
            usersListenerRemoved = false;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (!usersListenerRemoved) {
            databaseReference.removeEventListener(usersListener);
            usersListenerRemoved = true;
        }
        // Iterates over a copy because removeChatsListener removes the holder from
        // listeningHolders, and changing the list mid-loop would throw
        // ConcurrentModificationException.
        for (ViewHolder holder : new ArrayList<>(listeningHolders)) {
            holder.removeChatsListener();
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so its results field persists between filter
        // runs.
        if (chatFilter == null) {
            chatFilter = new ChatFilter();
        }
        return chatFilter;
    }

    interface ScrollToPositionOne {
        void scrollToPositionOne(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        CircleImageView profileImage;
        TextView nameTV;
        TextView lastMessageTV;
        TextView dateTV;
        TextView newTV;
        ImageView doubleTickIV;
        /**
         * Holds "default" when no matching message has been found in the current scan.
         */
        String last_message;
        boolean isSeen;
        String last_date;
        ValueEventListener chatsListener;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            profileImage = itemView.findViewById(R.id.profileImage);
            nameTV = itemView.findViewById(R.id.nameTV);
            lastMessageTV = itemView.findViewById(R.id.lastMessageTV);
            dateTV = itemView.findViewById(R.id.dateTV);
            newTV = itemView.findViewById(R.id.newTV);
            doubleTickIV = itemView.findViewById(R.id.doubleTickIV);

        }

        /**
         * Also removes the holder from listeningHolders when it has no listener, so it is called
         * unconditionally at the start of every rebind.
         */
        private void removeChatsListener() {
            if (chatsListener != null) {
                FirebaseDatabase.getInstance().getReference("chats").removeEventListener(chatsListener);
                chatsListener = null;
            }
            listeningHolders.remove(this);
        }

        /**
         * Drops any listener left from a previous contact first, so a recycled holder does not
         * keep updating for an old row. It then listens to the whole "chats" node and rescans
         * every message on each change.
         */
        public void lastMessage(chatPojo chatPojo, String userid, String senderID, TextView
                last_message_tv, TextView date_tv, int position) {
            try {
                last_message = "default";
                last_date = "";
                removeChatsListener();
                // With no sender id there is nothing to pair messages with, so the row keeps
                // whatever text it already shows until senderID resolves and triggers a rebind.
                if (senderID == null) {
                    return;
                }
                listeningHolders.add(this);
                chatsListener = FirebaseDatabase.getInstance().getReference("chats").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            Messages chat = snapshot.getValue(Messages.class);
                            // Records missing any field used in the match are skipped so the
                            // comparisons below cannot hit null.
                            if (chat.getReceiver() == null || chat.getSender() == null || senderID == null || userid == null || chat.getVideo_id() == null)
                                continue;
                            // A message matches if it belongs to this video and runs between the
                            // two users in either direction. Each match overwrites the previous
                            // one, so the last match in snapshot order is shown.
                            if (chat.getVideo_id().equalsIgnoreCase(video_id) && (chat.getReceiver().equalsIgnoreCase(senderID) && chat.getSender().equalsIgnoreCase(userid) || chat.getReceiver().equalsIgnoreCase(userid) && chat.getSender().equalsIgnoreCase(senderID))) {
                                last_message = chat.getMessage();
                                last_date = chat.getDate();
                                isSeen = chat.getisSeen();
                            }

                        }
                        // "default" surviving the scan means no message matched.
                        switch (last_message) {
                            case "default":
                                last_message_tv.setText("No Message");
                                last_message_tv.setTextColor(activity.getResources().getColor(R.color.gray));
                                // In mentor chat, conversations without messages are dropped from the list
                                if (SharedPreference.getInstance().getBoolean("MENTOR_CHAT")) {
                                    try {
                                        int index = chatPojoList.indexOf(chatPojo);
                                        if (index >= 0) {
                                            chatPojoList.remove(index);
                                            notifyItemRemoved(index);
                                            notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;

                            default:
                                // Unseen: the badge is shown and the tick is tinted primary. Seen:
                                // the badge is INVISIBLE, keeping its space. The tick is GONE in
                                // both branches.
                                if (!isSeen) {
                                    newTV.setText("NEW_MESSAGE");
                                    newTV.setVisibility(View.VISIBLE);
                                    date_tv.setText(last_date);
                                    last_message_tv.setText(last_message);
                                    date_tv.setTextColor(activity.getResources().getColor(R.color.dullBlack));
                                    last_message_tv.setTextColor(activity.getResources().getColor(R.color.dullBlack));
                                    doubleTickIV.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
                                    doubleTickIV.setVisibility(View.GONE);
                                } else {
                                    newTV.setText("OLD_MESSAGE");
                                    newTV.setVisibility(View.INVISIBLE);
                                    date_tv.setText(last_date);
                                    last_message_tv.setText(last_message);
                                    date_tv.setTextColor(activity.getResources().getColor(R.color.dullBlack));
                                    last_message_tv.setTextColor(activity.getResources().getColor(R.color.dullBlack));
                                    doubleTickIV.setColorFilter(activity.getResources().getColor(R.color.dullBlack));
                                    doubleTickIV.setVisibility(View.GONE);
                                }
                                break;
                        }

                        // Resets the marker so the next data change starts a fresh scan.
                        last_message = "default";
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setData(chatPojo chatPojo, int position) {
            // senderID is passed by value at bind time, so an id resolved later reaches this row
            // only through the rebind that the users listener triggers.
            lastMessage(chatPojo, chatPojo.getId(), senderID, lastMessageTV, dateTV, position);
            nameTV.setText(chatPojo.getName());
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces the doubtFL container with a DoubtFragment for this contact and
                    // video, adding it to the back stack as "doubt" so Back returns to the list.
                    activity.getFragmentManager().beginTransaction().replace(R.id.doubtFL, DoubtFragment.newInstance(chatPojo, video_id))
                            .addToBackStack("doubt").commit();
                }
            });
            if (!TextUtils.isEmpty(chatPojo.getProfile_picture())) {
                // Ion loads the picture asynchronously; a failed load (null bitmap) falls back to
                // the default picture.
                Ion.with(activity).load(chatPojo.getProfile_picture()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap bitmap) {
                        if (bitmap != null) {
                            profileImage.setImageBitmap(bitmap);
                        } else {
                            profileImage.setImageResource(R.mipmap.default_pic);

                        }
                    }
                });
            } else {
                profileImage.setImageResource(R.mipmap.default_pic);

            }
        }
    }

    class ChatFilter extends Filter {

        /**
         * publishResults reads this field, which holds whatever the last performFiltering call
         * stored.
         */
        FilterResults results;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            results = new FilterResults();
            ArrayList<chatPojo> filterList = new ArrayList<>();
            // Copies every entry of filterList into a new chatPojo built from its id, name, email,
            // picture, type and date, so the count always equals the source size.
            for (int i = 0; i < ChatNewAdapter.this.filterList.size(); i++) {
                filterList.add(new chatPojo(ChatNewAdapter.this.filterList.get(i).getId(),
                        ChatNewAdapter.this.filterList.get(i).getName(),
                        ChatNewAdapter.this.filterList.get(i).getEmail(),
                        ChatNewAdapter.this.filterList.get(i).getProfile_picture(),
                        ChatNewAdapter.this.filterList.get(i).getType(),
                        ChatNewAdapter.this.filterList.get(i).getDate()

                ));
            }
            results.count = filterList.size();
            results.values = filterList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
                // From here on chatPojoList is the copied list, so later removals in mentor chat
                // no longer touch filterList.
                ChatNewAdapter.this.chatPojoList = (ArrayList<chatPojo>) this.results.values;
                ChatNewAdapter.this.notifyDataSetChanged();
        }
    }

}
