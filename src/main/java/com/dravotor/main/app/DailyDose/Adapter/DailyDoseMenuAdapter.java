/*
 * Shows a list of daily-dose menu entries, each row with a title and an icon chosen by the entry's
 * child type, and opens the DailyDose screen when a row is tapped. The activity, entry list and
 * main category come in through the constructor. onCreateViewHolder inflates a row and the holder
 * looks up its views once; onBindViewHolder then fills those views and attaches the tap handler. A
 * tap writes the entry id into the shared static Constants.DOSE_ID and also passes it as an intent
 * extra with the type, title and category, so the opened screen can read it either way.
 */
package com.dravotor.main.app.DailyDose.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.DailyDose.Activity.DailyDose;
import com.dravotor.main.app.Model.Courses.DailyDoseMenu;
import com.dravotor.main.app.R;

import java.util.ArrayList;

public class DailyDoseMenuAdapter extends RecyclerView.Adapter<DailyDoseMenuAdapter.DailyDoseMenuHolder> {

    Activity activity;
    ArrayList<DailyDoseMenu>dailyDoseMenuArrayList;
    int i = 2;

    String main_cat;

    /**
     * The list is stored by reference, so later changes to it show up only after the adapter is
     * notified.
     */
    public DailyDoseMenuAdapter(Activity activity, ArrayList<DailyDoseMenu> dailyDoseMenuArrayList, String main_cat) {
        this.activity = activity;
        this.dailyDoseMenuArrayList = dailyDoseMenuArrayList;
        this.main_cat = main_cat;
    }

    @NonNull
    @Override
    public DailyDoseMenuHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row's root layout_ attributes are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.daily_dose_menu,null);
        return new DailyDoseMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyDoseMenuHolder dailyDoseMenuHolder, int i) {

        dailyDoseMenuHolder.itemTitle.setText(dailyDoseMenuArrayList.get(i).getName());

        // Logs the child type at error level, one line for every bind.
        Log.e("DAILY_DOSE_MENU", ""+dailyDoseMenuArrayList.get(i).getChild_type());

        // The icon depends on the child type. Only these three values set an icon; any other type
        // shows no icon.
        switch (dailyDoseMenuArrayList.get(i).getChild_type())
        {
            case "user_post_type_video":
                dailyDoseMenuHolder.itemIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.daily_gyan_video));
            break;
            case "user_post_type_article":
                dailyDoseMenuHolder.itemIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.daily_gyan_article));
                break;
            case "user_post_type_quiz":
                dailyDoseMenuHolder.itemIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.daily_gyan_concepts));
                break;
            default:
                // Clearing the drawable matters because holders are recycled: without it, a row
                // with an unknown type would keep the icon of the entry it showed before.
                dailyDoseMenuHolder.itemIV.setImageDrawable(null);
                break;

        }

        // A new listener replaces the old one on each bind, so the tap acts on the entry bound at
        // position i, not on whatever the holder showed earlier.
        dailyDoseMenuHolder.parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles the same three types as the icon switch, and a tap on any other type
                // does nothing. The frag_type extra differs per case: "Video" for videos, the raw
                // type string for articles, and "quiz" for quizzes.
                switch (dailyDoseMenuArrayList.get(i).getChild_type())
                {
                    case "user_post_type_video":
                        Intent intent = new Intent(activity, DailyDose.class);
                        intent.putExtra("frag_type","Video");
                        // DOSE_ID is assigned before startActivity, so the static already holds
                        // this entry's id when the DailyDose screen is launched.
                        Constants.DOSE_ID = dailyDoseMenuArrayList.get(i).getId();
                        intent.putExtra("child_type",dailyDoseMenuArrayList.get(i).getChild_type());
                        intent.putExtra("main_cat",main_cat);
                        intent.putExtra("dose_id",dailyDoseMenuArrayList.get(i).getId());


                        intent.putExtra("title",dailyDoseMenuArrayList.get(i).getName());

                        activity.startActivity(intent);
                        break;

                    case "user_post_type_article":
                        Intent intent1 = new Intent(activity, DailyDose.class);
                        intent1.putExtra("frag_type","user_post_type_article");
                        Constants.DOSE_ID = dailyDoseMenuArrayList.get(i).getId();
                        intent1.putExtra("child_type",dailyDoseMenuArrayList.get(i).getChild_type());
                        intent1.putExtra("main_cat",main_cat);
                        intent1.putExtra("dose_id",dailyDoseMenuArrayList.get(i).getId());

                        intent1.putExtra("title",dailyDoseMenuArrayList.get(i).getName());

                        activity.startActivity(intent1);
                        break;

                    case "user_post_type_quiz":
                        Intent intent2 = new Intent(activity, DailyDose.class);
                        intent2.putExtra("frag_type","quiz");
                        Constants.DOSE_ID = dailyDoseMenuArrayList.get(i).getId();

                        intent2.putExtra("title",dailyDoseMenuArrayList.get(i).getName());

                        intent2.putExtra("dose_id",dailyDoseMenuArrayList.get(i).getId());
                        intent2.putExtra("child_type",dailyDoseMenuArrayList.get(i).getChild_type());

                        intent2.putExtra("main_cat",main_cat);
                        activity.startActivity(intent2);



                        break;

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dailyDoseMenuArrayList.size();
    }

    /**
     * Views are found once per holder rather than on every bind, so binding only sets the text,
     * the icon and the listener.
     */
    public class DailyDoseMenuHolder extends RecyclerView.ViewHolder
    {
        ImageView itemIV;
        TextView itemTitle;
        LinearLayout parentLL;
        View view1;
        public DailyDoseMenuHolder(@NonNull View itemView) {
            super(itemView);
            itemIV = (ImageView) itemView.findViewById(R.id.itemIV);
            itemTitle = (TextView) itemView.findViewById(R.id.itemTitleTV);
            parentLL = (LinearLayout) itemView.findViewById(R.id.parentLL);
            view1 = itemView.findViewById(R.id.view1);


        }
    }
}
