/*
 * Shows daily-dose menu entries, each with a name, a round numbered badge tinted with the entry's
 * colour code when it has one, and a thumbnail that Ion loads asynchronously. onBindViewHolder
 * fills the row and attaches a click listener that dispatches on the entry's child_type. Quiz and
 * article entries set the static Constants.DOSE_ID and open the DailyDose activity with frag_type,
 * dose_id and title extras. Video entries click the host BaseABNavActivity's videosLL view and
 * store false under "tag_video". Each image request is tied to its row by the view tag, so a late
 * result for a recycled row is dropped.
 */
package com.dravotor.main.app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.DailyDose.Activity.DailyDose;
import com.dravotor.main.app.Model.Courses.DailyDoseMenu;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

public class DailyDoseHomeAdapter extends RecyclerView.Adapter<DailyDoseHomeAdapter.DailyDoseMenuHolder> {
    Context activity;
    int i =2;
    ArrayList<DailyDoseMenu> dailyDoseMenuArrayList;
    public DailyDoseHomeAdapter(Context activity, ArrayList<DailyDoseMenu> dailyDoseMenuArrayList) {
        this.activity = activity;
        this.dailyDoseMenuArrayList = dailyDoseMenuArrayList;
    }

    @Override
    public DailyDoseMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_dose_menu_home, null);
        return new DailyDoseMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(final DailyDoseMenuHolder holder, final int position) {
        holder.itemTitle.setText(dailyDoseMenuArrayList.get(position).getName());

        // Only entries with a non-empty colour code get a badge.
        if (!TextUtils.isEmpty(dailyDoseMenuArrayList.get(position).getC_code())) {

            // Color.parseColor throws IllegalArgumentException for a code it cannot parse; the
            // fill and the text both use that colour, and the label is 1-based, so position 0
            // shows "1".
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.parseColor(dailyDoseMenuArrayList.get(position).getC_code()))
                    .endConfig()
                    .buildRound(String.valueOf(position + 1), Color.parseColor(dailyDoseMenuArrayList.get(position).getC_code()));
            holder.imageplayerRL.setBackgroundDrawable(drawable);

        }

        final String image = dailyDoseMenuArrayList.get(position).getImage();
        // The tag records which URL this row expects before loading starts, and the placeholder
        // clears any image left over from a recycled row.
        holder.imageView.setTag(image);
        holder.imageView.setImageResource(R.mipmap.thumbnail_placeholder);
        // An empty URL leaves only the placeholder, and no request is made.
        if (!TextUtils.isEmpty(dailyDoseMenuArrayList.get(position).getImage()))
            Ion.with(activity)
                    .load(dailyDoseMenuArrayList.get(position).getImage())
                    .withBitmap()
                    .placeholder(R.mipmap.thumbnail_placeholder)
                    .error(R.mipmap.thumbnail_placeholder)
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            // Drops the result on error, on a null bitmap, or when the row has
                            // since been rebound to another URL, since the tag then no longer
                            // equals this request's URL.
                            if (e != null || result == null || !TextUtils.equals(image, (CharSequence) holder.imageView.getTag()))
                                return;

                            holder.imageView.setImageBitmap(result);
                        }
                    });

        holder.parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time; any child_type other than these three
                // does nothing, and a null one throws NullPointerException, as a switch on a
                // String does.
                switch (dailyDoseMenuArrayList.get(position).getChild_type()) {
                    case "user_post_type_quiz":
                        Intent intent1 = new Intent(activity, DailyDose.class);
                        // Quiz sends the short frag_type "quiz", while the article case passes its
                        // full child_type string.
                        intent1.putExtra("frag_type", "quiz");
                        // The static dose id is set before the activity starts, alongside the same
                        // value in the "dose_id" extra.
                        Constants.DOSE_ID = dailyDoseMenuArrayList.get(position).getId();
                        intent1.putExtra("dose_id",dailyDoseMenuArrayList.get(position).getId());
                        intent1.putExtra("title",dailyDoseMenuArrayList.get(position).getName());
                        activity.startActivity(intent1);
                        break;
                    case "user_post_type_article":
                        Intent intent = new Intent(activity, DailyDose.class);
                        intent.putExtra("frag_type", "user_post_type_article");
                        Constants.DOSE_ID = dailyDoseMenuArrayList.get(position).getId();
                        intent.putExtra("dose_id",dailyDoseMenuArrayList.get(position).getId());
                        intent.putExtra("title",dailyDoseMenuArrayList.get(position).getName());

                            activity.startActivity(intent);
                        break;
                    // The adapter's context must be a BaseABNavActivity, or the cast below throws
                    // ClassCastException.
                    case "user_post_type_video":
                        ((BaseABNavActivity) activity).videosLL.performClick();
                        // Written after the navigation click, so the value is stored once that
                        // click has been handled.
                        SharedPreference.getInstance().putBoolean("tag_video", false);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dailyDoseMenuArrayList.size();
    }

    public class DailyDoseMenuHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView itemTitle;
        LinearLayout parentLL;
        View view1;
        RelativeLayout imageplayerRL;

        public DailyDoseMenuHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.itemIV);
            itemTitle = itemView.findViewById(R.id.itemTitleTV);
            imageplayerRL = itemView.findViewById(R.id.imageplayerRL);
            parentLL = itemView.findViewById(R.id.parentLL);
            view1 = itemView.findViewById(R.id.view1);

        }
    }
}
