/*
 * Binds one list of posts to single_vocab_item rows, each showing the post's text and a relative
 * time. Tapping a row starts PostActivity with the "comment" frag type and that post's id.
 */
package com.dravotor.main.app.DailyDose.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;

import java.util.ArrayList;

/**
 * Word-of-the-day and article posts of one day: the text and the time of each. A tap opens the
 * post with its comments.
 */
public class VocabDoseAdapter extends RecyclerView.Adapter<VocabDoseAdapter.Holder> {

    ArrayList<PostResponse> postArrayList;
    Activity activity;

    public VocabDoseAdapter(ArrayList<PostResponse> postArrayList, Activity activity) {
        this.postArrayList = postArrayList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.single_vocab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PostResponse post = postArrayList.get(position);
        holder.vocabTextTV.setText(post.getText());
        try {
            // creation_time is parsed as milliseconds into a relative label such as "5 minutes
            // ago".
            holder.vocabTimeTV.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(post.getCreation_time())));
        } catch (Exception e) {
            // Values that are null or not numeric fall through to here and are shown as they are.
            holder.vocabTimeTV.setText(post.getCreation_time());
        }
        // The listener captures this row's own final post. Rebinding a recycled row replaces it,
        // so a tap always opens the post currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PostActivity.class);
                intent.putExtra("frag_type", "comment");
                intent.putExtra("post_id", post.getId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return postArrayList == null ? 0 : postArrayList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView vocabTextTV, vocabTimeTV;

        Holder(@NonNull View itemView) {
            super(itemView);
            vocabTextTV = itemView.findViewById(R.id.vocabTextTV);
            vocabTimeTV = itemView.findViewById(R.id.vocabTimeTV);
        }
    }
}
