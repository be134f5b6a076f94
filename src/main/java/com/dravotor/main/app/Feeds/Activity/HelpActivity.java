/*
 * Shows a two-level FAQ screen: an outer list of group titles read from the faqArray string
 * resource, and under each group a nested list of question and answer rows read from paired string
 * arrays. The activity applies the saved theme and language, inflates its layout, and attaches the
 * outer adapter. Tapping a group's "+" builds a new inner adapter keyed by that group's index,
 * from 0 to 4, and attaches it to the row's own nested RecyclerView. Each inner row then toggles
 * its own answer section when tapped.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

/**
 * Hosts both adapters as inner classes, so they can call getResources() and
 * getApplicationContext() on this activity directly.
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView faqRecyclerView;
    ImageView back;
    TextView title;
    RelativeLayout toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that any theme it applies is already in place when the
        // layout is inflated.
        SetThemeDynamic.setThemeDynamic(HelpActivity.this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_help2);
        Helper.enableScreenShot(HelpActivity.this);

        toolbar = findViewById(R.id.toolbar);
        // Title and back views are looked up inside the toolbar view, so these ids resolve within
        // the toolbar rather than the whole content tree.
        title = toolbar.findViewById(R.id.title);
        title.setText(getString(R.string.faq_title));
        back = toolbar.findViewById(R.id.ibt_toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whatever activity is below it on the back
                // stack.
                HelpActivity.this.finish();
            }
        });

        faqRecyclerView = findViewById(R.id.faqRecyclerView);
        // Vertical and not reversed, so FAQ groups appear top to bottom in faqArray order.
        faqRecyclerView.setLayoutManager(new LinearLayoutManager(HelpActivity.this, RecyclerView.VERTICAL, false));
        FaqRecyclerAdapter faqRecyclerAdapter = new FaqRecyclerAdapter();
        faqRecyclerView.setAdapter(faqRecyclerAdapter);
        // The layout animation plays when the list first lays out its children, so each group row
        // slides in.
        faqRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_slide_right));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only a stored value of exactly 2 selects "hi". Any other value, such as 1, or whatever
        // getInt returns for a missing key, falls through to "en".
        String language = SharedPreference.getInstance().getInt("language") == 2 ? "hi" : "en";
        // The locale wrapper is applied only on API 26 and above (SDK_INT > 25). On API 25 and
        // below the base context is passed unchanged, so this method does not apply the saved
        // language there.
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, language));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Outer adapter. It has one row per faqArray entry, and each row owns a nested RecyclerView
     * that is filled on demand.
     */
    public class FaqRecyclerAdapter extends RecyclerView.Adapter<FaqRecyclerAdapter.FaqHolder> {

        boolean isfeedsexpanded = false;
        /**
         * Holds the most recently created inner adapter. Each expand of any group overwrites it,
         * so it does not track which row is open.
         */
        FaqListRecyclerAdapter faqListRecyclerAdapter;

        @Override
        public FaqHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false: the parent supplies layout params, while the RecyclerView
            // itself adds the view.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_faq_group, parent, false);
            FaqRecyclerAdapter.FaqHolder rcv = new FaqRecyclerAdapter.FaqHolder(v);
            return rcv;
        }

        @Override
        public void onBindViewHolder(final FaqHolder holder, final int position) {
            // The position indexes the same array that getItemCount measures, so it always stays
            // in range.
            holder.listTitleTextView.setText(getResources().getStringArray(R.array.faqArray)[position]);
            // Each bind resets the row to collapsed, because holders are recycled. Without this, a
            // holder reused from an expanded row would still show that row's nested list and "-".
            holder.questionRecyclerView.setVisibility(View.GONE);
            holder.iconadd.setText("+");
            // The position is stored as a boxed Integer and read back in the click handler through
            // the (int) cast.
            holder.iconadd.setTag(position);
            holder.iconadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each case toggles the same way and differs only in the group index passed to
                    // the inner adapter. A tag of 5 or more matches no case, so a tap on such a
                    // row changes only the layout animation below.
                    switch ((int) v.getTag()) {
                        case 0:
                            // Visible means expanded, so the tap collapses it. Otherwise a fresh
                            // adapter for group 0 is built, and the list is shown with "-".
                            if (holder.questionRecyclerView.getVisibility() == View.VISIBLE) {
                                holder.questionRecyclerView.setVisibility(View.GONE);
                                holder.iconadd.setText("+");
                            } else {
                                // A new adapter is created on every expand, so collapsing and
                                // reopening a group rebuilds its rows from resources.
                                faqListRecyclerAdapter = new FaqListRecyclerAdapter(0);
                                // The layout manager is also replaced on every expand, before the
                                // adapter is attached below.
                                holder.questionRecyclerView.setLayoutManager(new LinearLayoutManager(HelpActivity.this, RecyclerView.VERTICAL, false));
                                holder.questionRecyclerView.setVisibility(View.VISIBLE);
                                holder.iconadd.setText("-");
                                holder.questionRecyclerView.setAdapter(faqListRecyclerAdapter);
                            }
                            break;
                        case 1:
                            if (holder.questionRecyclerView.getVisibility() == View.VISIBLE) {
                                holder.questionRecyclerView.setVisibility(View.GONE);
                                holder.iconadd.setText("+");
                            } else {
                                faqListRecyclerAdapter = new FaqListRecyclerAdapter(1);
                                holder.questionRecyclerView.setLayoutManager(new LinearLayoutManager(HelpActivity.this, RecyclerView.VERTICAL, false));
                                holder.questionRecyclerView.setVisibility(View.VISIBLE);
                                holder.iconadd.setText("-");
                                holder.questionRecyclerView.setAdapter(faqListRecyclerAdapter);
                            }
                            break;
                        case 2:
                            if (holder.questionRecyclerView.getVisibility() == View.VISIBLE) {
                                holder.questionRecyclerView.setVisibility(View.GONE);
                                holder.iconadd.setText("+");
                            } else {
                                faqListRecyclerAdapter = new FaqListRecyclerAdapter(2);
                                holder.questionRecyclerView.setLayoutManager(new LinearLayoutManager(HelpActivity.this, RecyclerView.VERTICAL, false));
                                holder.questionRecyclerView.setVisibility(View.VISIBLE);
                                holder.iconadd.setText("-");
                                holder.questionRecyclerView.setAdapter(faqListRecyclerAdapter);
                            }
                            break;
                        case 3:
                            if (holder.questionRecyclerView.getVisibility() == View.VISIBLE) {
                                holder.questionRecyclerView.setVisibility(View.GONE);
                                holder.iconadd.setText("+");
                            } else {
                                faqListRecyclerAdapter = new FaqListRecyclerAdapter(3);
                                holder.questionRecyclerView.setLayoutManager(new LinearLayoutManager(HelpActivity.this, RecyclerView.VERTICAL, false));
                                holder.questionRecyclerView.setVisibility(View.VISIBLE);
                                holder.iconadd.setText("-");
                                holder.questionRecyclerView.setAdapter(faqListRecyclerAdapter);
                            }
                            break;
                        case 4:
                            if (holder.questionRecyclerView.getVisibility() == View.VISIBLE) {
                                holder.questionRecyclerView.setVisibility(View.GONE);
                                holder.iconadd.setText("+");
                            } else {
                                faqListRecyclerAdapter = new FaqListRecyclerAdapter(4);
                                holder.questionRecyclerView.setLayoutManager(new LinearLayoutManager(HelpActivity.this, RecyclerView.VERTICAL, false));
                                holder.questionRecyclerView.setVisibility(View.VISIBLE);
                                holder.iconadd.setText("-");
                                holder.questionRecyclerView.setAdapter(faqListRecyclerAdapter);
                            }
                            break;
                    }
                    // Set after the toggle, so the slide animation applies the next time the
                    // nested list lays out its children.
                    holder.questionRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_slide_right));

                }
            });
        }

        @Override
        public int getItemCount() {
            // The array is re-read from resources on each call, and the count always equals the
            // number of FAQ group titles.
            return getResources().getStringArray(R.array.faqArray).length;
        }

        /**
         * Caches the row's views. The listener in onBindViewHolder uses listTitleTextView, iconadd
         * and questionRecyclerView.
         */
        public class FaqHolder extends RecyclerView.ViewHolder {

            TextView listTitleTextView, iconadd;
            RecyclerView questionRecyclerView;
            RelativeLayout RL;
            ImageView image;

            public FaqHolder(View itemView) {
                super(itemView);
                RL = itemView.findViewById(R.id.RL1);
                questionRecyclerView = itemView.findViewById(R.id.navRV);
                listTitleTextView = itemView.findViewById(R.id.listTitle);
                image = itemView.findViewById(R.id.icon);
                iconadd = itemView.findViewById(R.id.iconadd);
            }
        }
    }

    /**
     * Inner adapter listing the questions and answers of one FAQ group. The group is chosen by the
     * index passed to the constructor.
     */
    public class FaqListRecyclerAdapter extends RecyclerView.Adapter<FaqListRecyclerAdapter.FaqListHolder> {

        int positions;

        /**
         * Expected values are 0 to 4. Any other value makes getItemCount return 0, so
         * onBindViewHolder is never called for such an adapter.
         */
        public FaqListRecyclerAdapter(int positions) {
            this.positions = positions;
        }

        @NonNull
        @Override
        public FaqListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_faq, parent, false);
            FaqListHolder rcv = new FaqListHolder(v);
            return rcv;
        }

        @Override
        public void onBindViewHolder(@NonNull FaqListHolder holder, final int position) {
            switch (positions) {
                case 0:
                    // The question and answer arrays are indexed by the same position, while the
                    // count comes from the question array alone. Each answer array must therefore
                    // be at least as long as its question array. For example, with 6 accountingFaq
                    // entries and 5 accountingFaqAns entries, position 5 throws
                    // ArrayIndexOutOfBoundsException.
                    holder.setSingleFAQData(getResources().getStringArray(R.array.accountingFaq)[position], position, getResources().getStringArray(R.array.accountingFaqAns)[position]);
                    break;
                case 1:
                    holder.setSingleFAQData(getResources().getStringArray(R.array.postcreationFaq)[position], position, getResources().getStringArray(R.array.postcreationFaqAns)[position]);
                    break;
                case 2:
                    holder.setSingleFAQData(getResources().getStringArray(R.array.coinsFaq)[position], position, getResources().getStringArray(R.array.coinsFaqAns)[position]);
                    break;
                case 3:
                    holder.setSingleFAQData(getResources().getStringArray(R.array.billingFaq)[position], position, getResources().getStringArray(R.array.billingFaqAns)[position]);
                    break;
                case 4:
                    holder.setSingleFAQData(getResources().getStringArray(R.array.rulesFaq)[position], position, getResources().getStringArray(R.array.rulesFaqAns)[position]);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // Counts questions only; the answer arrays are not measured.
            switch (positions) {
                case 0:
                    return getResources().getStringArray(R.array.accountingFaq).length;
                case 1:
                    return getResources().getStringArray(R.array.postcreationFaq).length;
                case 2:
                    return getResources().getStringArray(R.array.coinsFaq).length;
                case 3:
                    return getResources().getStringArray(R.array.billingFaq).length;
                case 4:
                    return getResources().getStringArray(R.array.rulesFaq).length;
                default:
                    return 0;
            }
        }

        /**
         * Holds one question and answer row. The answer section (mainLL) and the divider are shown
         * or hidden together.
         */
        public class FaqListHolder extends RecyclerView.ViewHolder {

            private final TextView questiontextTV;
            private final TextView answertextTV;
            private final TextView questionTV;
            private final TextView answerTV;
            private final ImageView dropDownIV;
            private final LinearLayout mainLL, parentLL;
            private final View dividerId;


            public FaqListHolder(@NonNull View itemView) {
                super(itemView);
                questiontextTV = itemView.findViewById(R.id.questiontextTV);
                questionTV = itemView.findViewById(R.id.questionTV);
                dropDownIV = itemView.findViewById(R.id.dropDownIV);
                answertextTV = itemView.findViewById(R.id.answertextTV);
                answerTV = itemView.findViewById(R.id.answerTV);
                mainLL = itemView.findViewById(R.id.lowerViewItem);
                parentLL = itemView.findViewById(R.id.parentLL);
                dividerId = itemView.findViewById(R.id.dividerV);
                // Hidden once at construction. setSingleFAQData puts its text into questiontextTV
                // and answertextTV instead, and these two views are never touched again.
                questionTV.setVisibility(View.GONE);
                answerTV.setVisibility(View.GONE);
            }

            /**
             * Each bind replaces the parentLL click listener, so the listener always acts on this
             * holder's own views. The texts are set after the listener is installed.
             */
            public void setSingleFAQData(final String Question, final int position, String answer) {
                parentLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check is only against GONE. A section left INVISIBLE would be
                        // treated as expanded, and a tap would collapse it.
                        if (mainLL.getVisibility() == View.GONE) {
                            mainLL.setVisibility(View.VISIBLE);
                            // The slide-in animation is applied only when expanding; collapsing
                            // hides the section at once.
                            mainLL.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_slide_right));
                            dividerId.setVisibility(View.VISIBLE);
                            // The arrow points up while the answer is open and down while it is
                            // closed, matching mainLL's visibility.
                            dropDownIV.setImageResource(R.drawable.up_arrow);
                        } else {
                            mainLL.setVisibility(View.GONE);
                            dividerId.setVisibility(View.GONE);
                            dropDownIV.setImageResource(R.drawable.down_arrow);

                        }
                    }
                });
                questiontextTV.setText(Question);
                answertextTV.setText(answer);

            }
        }
    }
}
