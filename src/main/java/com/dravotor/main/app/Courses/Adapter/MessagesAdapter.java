/*
 * Shows a chat as a list whose rows use two layouts. getItemViewType compares each message's
 * sender with senderID, and onCreateViewHolder inflates the sent or received layout for that type.
 * onBindViewHolder fills in the text and the date, and also the seen state where the layout has a
 * view for it.
 */
package com.dravotor.main.app.Courses.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.R;
import com.dravotor.main.app.video.Model.Messages;

import java.util.ArrayList;

/**
 * Messages of a one-to-one doubt chat: the user's own messages (sender == senderID) on the right,
 * the other party's on the left, each with its date; own messages also show whether they were
 * seen.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageHolder> {

    private static final int TYPE_SENT = 1;
    private static final int TYPE_RECEIVED = 2;

    private final Activity activity;
    private final String senderID;
    /**
     * The caller's list itself, not a copy, so the caller can add messages to it and then notify
     * the adapter; a null list becomes a new empty one.
     */
    private final ArrayList<Messages> messages;

    public MessagesAdapter(Activity activity, String senderID, ArrayList<Messages> messages) {
        this.activity = activity;
        this.senderID = senderID;
        this.messages = messages == null ? new ArrayList<Messages>() : messages;
    }

    @Override
    public int getItemViewType(int position) {
        Messages message = messages.get(position);
        // A null senderID makes every message a received one; otherwise only an exact string match
        // with getSender() counts as sent.
        return senderID != null && senderID.equals(message.getSender()) ? TYPE_SENT : TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SENT ? R.layout.item_message_sent : R.layout.item_message_received;
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        Messages message = messages.get(position);
        holder.messageTV.setText(message.getMessage());
        holder.messageDateTV.setText(message.getDate());
        // findViewById returns null when the inflated layout has no messageSeenTV, so only rows
        // whose layout includes it show the seen or delivered text.
        if (holder.messageSeenTV != null) {
            holder.messageSeenTV.setText(message.getisSeen() ? R.string.seen : R.string.delivered);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView messageTV, messageDateTV, messageSeenTV;

        MessageHolder(@NonNull View itemView) {
            super(itemView);
            messageTV = itemView.findViewById(R.id.messageTV);
            messageDateTV = itemView.findViewById(R.id.messageDateTV);
            messageSeenTV = itemView.findViewById(R.id.messageSeenTV);
        }
    }
}
