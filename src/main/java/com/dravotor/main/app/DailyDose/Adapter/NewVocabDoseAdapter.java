/*
 * Groups posts into sections, with one row per map entry, and each row shows a day heading above a
 * nested list of that entry's posts. The map's iteration order sets the row order, so row n shows
 * the n-th key. Each holder gives its nested list a vertical LinearLayoutManager once. On every
 * bind it fills the heading from the first post's time and picks the nested adapter from the
 * FRAG_TYPE passed to the constructor.
 */
package com.dravotor.main.app.DailyDose.Adapter;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class NewVocabDoseAdapter extends RecyclerView.Adapter<NewVocabDoseAdapter.NewVocabDoseHolder> {

    Activity context;
    /**
     * This empty map is replaced by the constructor argument, which is stored by reference.
     */
    LinkedHashMap<String, ArrayList<PostResponse>> listHashMap = new LinkedHashMap<>();

    String FRAG_TYPE;

    public NewVocabDoseAdapter(Activity context, LinkedHashMap<String, ArrayList<PostResponse>> listHashMap, String FRAG_TYPE) {
        this.context = context;
        this.listHashMap = listHashMap;
        this.FRAG_TYPE = FRAG_TYPE;
    }

    @NonNull
    @Override
    public NewVocabDoseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row keeps its layout params
        // and RecyclerView does the attaching.
        return new NewVocabDoseHolder(LayoutInflater.from(context).inflate(R.layout.daily_quiz_day_wise_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewVocabDoseHolder holder, int position) {
        holder.setData(position, listHashMap);

    }

    @Override
    public int getItemCount() {
        // Counts one row per key, not one per post.
        return listHashMap.size();
    }

    public class NewVocabDoseHolder extends RecyclerView.ViewHolder {

        TextView day;
        RecyclerView listRV;

        public NewVocabDoseHolder(@NonNull View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.quiz_day_tv);
            listRV = itemView.findViewById(R.id.quizRV);
            // The layout manager is set once here because holders are reused; each later bind only
            // replaces the nested adapter.
            listRV.setLayoutManager(new LinearLayoutManager(context));


        }

        /**
         * A LinkedHashMap has no lookup by index, so the method walks the keys while counting up
         * to position. For position 2 it acts on the third key in insertion order. The loop does
         * not stop once it finds the match, so every bind visits all keys.
         */
        public void setData(int position, LinkedHashMap<String, ArrayList<PostResponse>> listHashMap) {
            int p = 0;
            for (String key : listHashMap.keySet()) {
                if (p == position) {
                    final ArrayList<PostResponse> listArrayList = listHashMap.get(key);
                    int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    // Uses the first post's creation_time, parsed as epoch milliseconds, so each
                    // list needs at least one post with a numeric time. A post from the current
                    // calendar day is shown as "Today". Other posts show relative text, for
                    // example "2 days ago".
                    if (DateUtils.isToday(Long.parseLong(listHashMap.get(key).get(0).getCreation_time()))) {
                        day.setText("Today");
                    } else {
                        day.setText(android.text.format.DateUtils.getRelativeTimeSpanString(Long.parseLong(listHashMap.get(key).get(0).getCreation_time())));
                    }


                    // A new nested adapter is built on every bind of this row, holding the list
                    // stored under the matching key.
                    setAdapter(listArrayList, listRV);
                }
                p++;
            }
        }


    }


    private void setAdapter(final ArrayList<PostResponse> postResponseArrayList, RecyclerView list) {
        // Vocab and article sections share VocabDoseAdapter, while review_of_day and
        // current_affair share CurrentAffairAdapter, which is also given the type. Any other
        // FRAG_TYPE sets no adapter, so a fresh holder's nested list stays empty.
        switch (FRAG_TYPE) {

            //Today's Vocab
            case "vocab":
                list.setAdapter(new VocabDoseAdapter( postResponseArrayList, context));

                break;

            //Article
            case "user_post_type_article":
                list.setAdapter(new VocabDoseAdapter( postResponseArrayList, context));

                break;

            //Review Of The Day
            case "review_of_day":
                list.setAdapter(new CurrentAffairAdapter(context,postResponseArrayList,FRAG_TYPE));

                break;

            //Current Affairs
            case "current_affair":
                list.setAdapter(new CurrentAffairAdapter(context,postResponseArrayList,FRAG_TYPE));

                break;
        }


    }
}
