/*
 * Binds Comment records to video_comment_item rows showing the name, the text, a posting time and
 * a round profile picture. The list reference is kept as given, so the caller changes it and
 * notifies the adapter. getTimeText turns a numeric creation_time into text relative to the
 * current clock, and shows any other text unchanged.
 */
package com.dravotor.main.app.video.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravotor.main.app.Model.Comment;
import com.dravotor.main.app.R;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Comments of a video (get_video_comment): commenter's picture and name, the comment text and
 * when it was posted (creation_time in epoch milliseconds, shown relative to now).
 */
public class Video_Comment_Adapter extends RecyclerView.Adapter<Video_Comment_Adapter.CommentHolder> {

    Activity activity;
    List<Comment> commentList;

    public Video_Comment_Adapter(Activity activity, List<Comment> commentList) {
        this.activity = activity;
        this.commentList = commentList;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the activity as context rather than the parent's.
        View view = LayoutInflater.from(activity).inflate(R.layout.video_comment_item, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        holder.bind(commentList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return commentList == null ? 0 : commentList.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        CircleImageView profileIV;
        TextView nameTV, commentTV, timeTV;

        CommentHolder(View itemView) {
            super(itemView);
            profileIV = itemView.findViewById(R.id.commentProfileIV);
            nameTV = itemView.findViewById(R.id.commentNameTV);
            commentTV = itemView.findViewById(R.id.commentTextTV);
            timeTV = itemView.findViewById(R.id.commentTimeTV);
        }

        void bind(Comment comment) {
            nameTV.setText(comment.getName());
            commentTV.setText(comment.getComment());
            timeTV.setText(getTimeText(comment.getCreation_time()));
            // Without a picture URL, the default drawable is set directly and Glide is not called.
            // Setting it in both branches keeps a recycled row from showing the previous
            // commenter's picture.
            if (!TextUtils.isEmpty(comment.getProfile_picture())) {
                Glide.with(activity)
                        .load(comment.getProfile_picture())
                        .apply(new RequestOptions().placeholder(R.drawable.boy).error(R.drawable.boy))
                        .into(profileIV);
            } else {
                profileIV.setImageResource(R.drawable.boy);
            }
        }

        /**
         * Empty or null input gives an empty label. Digits are read as epoch milliseconds, so a
         * value three hours before now shows as "3 hours ago". The relative text is computed at
         * bind time, so it only updates when the row is rebound.
         */
        private CharSequence getTimeText(String creationTime) {
            if (TextUtils.isEmpty(creationTime)) return "";
            try {
                // Long.parseLong throws for anything but an optionally signed whole number, such
                // as "1.5" or "just now".
                return DateUtils.getRelativeTimeSpanString(Long.parseLong(creationTime));
            } catch (NumberFormatException e) {
                // Text that is not a number is shown exactly as stored.
                return creationTime;
            }
        }
    }
}
