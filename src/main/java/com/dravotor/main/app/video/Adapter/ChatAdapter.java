/*
 * Binds a list of chatPojo messages to chat_item_layout rows. The adapter keeps a reference to the
 * list it is given rather than a copy, so rows show that list's contents at the time they are
 * bound. Each ChatHolder's bind fills the name, message and time, and shows or hides the answered
 * message. It then applies the colours and avatar for the adapter's mode.
 */
package com.dravotor.main.app.video.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravotor.main.app.R;
import com.dravotor.main.app.video.Model.chatPojo;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Live chat messages under a video: avatar, sender name, message and time. An admin message that
 * answers another one also shows the answered message. Mode "trans" is the see-through overlay
 * drawn over the landscape player (white text, no row background); any other mode is the normal
 * list below the player.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    Activity activity;
    /**
     * Compared exactly with "trans"; null or any other value gives the normal style.
     */
    String mode;
    ArrayList<chatPojo> chatList;

    public ChatAdapter(Activity activity, String mode, ArrayList<chatPojo> chatList) {
        this.activity = activity;
        this.mode = mode;
        this.chatList = chatList;
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.chat_item_layout, parent, false);
        return new ChatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        holder.bind(chatList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return chatList == null ? 0 : chatList.size();
    }

    class ChatHolder extends RecyclerView.ViewHolder {
        LinearLayout chatItemLL;
        CircleImageView profileIV;
        TextView nameTV, messageTV, timeTV, replyTV;

        ChatHolder(View itemView) {
            super(itemView);
            chatItemLL = itemView.findViewById(R.id.chatItemLL);
            profileIV = itemView.findViewById(R.id.chatProfileIV);
            nameTV = itemView.findViewById(R.id.chatNameTV);
            messageTV = itemView.findViewById(R.id.chatMessageTV);
            timeTV = itemView.findViewById(R.id.chatTimeTV);
            replyTV = itemView.findViewById(R.id.chatReplyTV);
        }

        void bind(chatPojo chat) {
            if (chat == null) return;
            boolean isAdmin = "admin".equals(chat.getType());
            // Only type "admin" (exact match) gets the fallback. An admin with an empty name shows
            // the admin string, while anyone else with an empty name shows an empty name.
            nameTV.setText(isAdmin && TextUtils.isEmpty(chat.getName()) ? activity.getString(R.string.admin) : chat.getName());
            messageTV.setText(chat.getMessage());
            timeTV.setText(chat.getTime());

            chatPojo original = chat.getOriginal();
            if (original != null && !TextUtils.isEmpty(original.getMessage())) {
                replyTV.setVisibility(View.VISIBLE);
                // The answered message is prefixed with its sender when one is set: name "Tutor"
                // and message "See 2.1" give "Tutor: See 2.1", while no name gives just "See 2.1".
                replyTV.setText((TextUtils.isEmpty(original.getName()) ? "" : original.getName() + ": ") + original.getMessage());
            } else {
                // Rows are recycled, so hiding the line here keeps a reused row from still showing
                // an earlier answer.
                replyTV.setVisibility(View.GONE);
            }

            // Both branches set the background, avatar visibility and every text colour, so a row
            // always takes the look of the current mode.
            if ("trans".equals(mode)) {
                chatItemLL.setBackgroundColor(Color.TRANSPARENT);
                profileIV.setVisibility(View.GONE);
                nameTV.setTextColor(Color.WHITE);
                messageTV.setTextColor(Color.WHITE);
                timeTV.setTextColor(Color.WHITE);
                replyTV.setTextColor(Color.WHITE);
            } else {
                chatItemLL.setBackgroundColor(Color.TRANSPARENT);
                profileIV.setVisibility(View.VISIBLE);
                nameTV.setTextColor(ContextCompat.getColor(activity, isAdmin ? R.color.blue : R.color.black));
                messageTV.setTextColor(ContextCompat.getColor(activity, R.color.black));
                timeTV.setTextColor(Color.GRAY);
                replyTV.setTextColor(Color.GRAY);
                // Glide shows the default avatar while loading and on error. With no picture URL
                // the default is set directly, replacing any image left from a recycled row.
                if (!TextUtils.isEmpty(chat.getProfile_picture())) {
                    Glide.with(activity)
                            .load(chat.getProfile_picture())
                            .apply(new RequestOptions().placeholder(R.drawable.boy).error(R.drawable.boy))
                            .into(profileIV);
                } else {
                    profileIV.setImageResource(R.drawable.boy);
                }
            }
        }
    }
}
