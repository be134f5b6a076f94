/*
 * Lists the topics of one subject with each topic's name and content count, and opens
 * CourseActivity on tap. Each tap reads the "single_study" preference and Constants.IS_PURCHASED
 * at that moment, so the lock follows their current values rather than their values at bind time.
 * The SinglestudyModel given to the constructor goes with every launched intent, whichever branch
 * runs.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Practice.Modal.ExamPrepAllData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

/**
 * Topics of one subject of a course: name and number of contents. A tap opens the topic's
 * contents (CourseActivity "exampreplast", content type "raw"); in a course that is neither
 * bought nor free it leads to the invoice instead.
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.TopicHolder> {

    /**
     * Not shown in the rows; it is only forwarded as the "single_study" extra.
     */
    private final SinglestudyModel singleStudy;
    private final Activity activity;
    private final ArrayList<ExamPrepAllData.Topic> topics;

    public TopicListAdapter(SinglestudyModel singleStudy, Activity activity, ArrayList<ExamPrepAllData.Topic> topics) {
        this.singleStudy = singleStudy;
        this.activity = activity;
        // Null topics become an empty list, so the adapter shows no rows.
        this.topics = topics == null ? new ArrayList<ExamPrepAllData.Topic>() : topics;
    }

    @NonNull
    @Override
    public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_topic, parent, false);
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
        final ExamPrepAllData.Topic topic = topics.get(position);
        holder.topicTitleTV.setText(topic.getName());
        // A null total_content shows "0" through the contents_text format string.
        holder.topicCountTV.setText(activity.getString(R.string.contents_text, topic.getTotal_content() == null ? "0" : topic.getTotal_content()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocked when the preference is true, or when IS_PURCHASED is any value other
                // than "1", null included, because equals is called on the literal. So the only
                // locked case is a false preference with IS_PURCHASED equal to "1".
                boolean unlocked = SharedPreference.getInstance().getBoolean("single_study") || !"1".equals(Constants.IS_PURCHASED);
                Intent intent = new Intent(activity, CourseActivity.class);
                if (unlocked) {
                    // These extras carry the "raw" content type and the topic id, and no "list"
                    // extra is sent, so ExamPrepLayer2's raw mode can only resolve the topic from
                    // topic_id.
                    intent.putExtra("frag_type", "exampreplast");
                    intent.putExtra("content_type", "raw");
                    intent.putExtra("title", topic.getName());
                    intent.putExtra("topic_id", topic.getId());
                } else {
                    // The locked path still starts CourseActivity, but with the "course_invoice"
                    // type and no topic extras.
                    Toast.makeText(activity, activity.getString(R.string.buy_course_first), Toast.LENGTH_SHORT).show();
                    intent.putExtra("frag_type", "course_invoice");
                }
                // Added after the branch, so both the contents screen and the invoice screen
                // receive it.
                intent.putExtra("single_study", singleStudy);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        TextView topicTitleTV, topicCountTV;

        TopicHolder(@NonNull View itemView) {
            super(itemView);
            topicTitleTV = itemView.findViewById(R.id.topicTitleTV);
            topicCountTV = itemView.findViewById(R.id.topicCountTV);
        }
    }
}
