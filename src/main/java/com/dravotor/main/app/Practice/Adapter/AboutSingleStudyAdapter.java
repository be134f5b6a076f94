/*
 * Picks one row kind for the whole list from the static contentType, so every row in an adapter
 * has the same type, and a new value takes effect only when the list is rebound. Subject rows come
 * from examPrepAllDataArrayList, plain rows from examPrepItem's list, and the single about row
 * from singleStudy's basic description. getItemCount uses the same mode as binding, so counts and
 * bound data stay in step. Icons load asynchronously with Ion, and the view tag lets a late result
 * for a recycled row be dropped.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Model.Courses.ExamPrepItem;
import com.dravotor.main.app.Model.Courses.Lists;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Practice.Modal.ExamPrepAllData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

/**
 * Content of one course tile in AboutSingleStudyFragment.
 * contentType "book": the course description (HTML) in a web view.
 * contentType "raw": the subjects of the course, each expandable into its topics.
 * Any other type: the rows of the last ExamPrepItem given to udateData, with their counts.
 */
public class AboutSingleStudyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and public, so it is shared by every instance; two adapters alive at once always use
     * the same mode.
     */
    public static String contentType = "";

    private static final int TYPE_ABOUT = 0;
    private static final int TYPE_SUBJECT = 1;
    private static final int TYPE_ITEM = 2;

    private final Activity activity;
    private final SinglestudyModel singleStudy;
    /**
     * Starts empty so subject mode reports zero rows instead of failing before any data arrives.
     */
    private ArrayList<ExamPrepAllData> examPrepAllDataArrayList = new ArrayList<>();
    /**
     * Null until udateData is called; item mode shows zero rows while it or its list is null.
     */
    private ExamPrepItem examPrepItem;

    public AboutSingleStudyAdapter(Activity activity, SinglestudyModel singleStudy) {
        this.activity = activity;
        this.singleStudy = singleStudy;
    }

    public AboutSingleStudyAdapter(Activity activity, SinglestudyModel singleStudy, ArrayList<ExamPrepAllData> examPrepAllDataArrayList) {
        this.activity = activity;
        this.singleStudy = singleStudy;
        // A null list keeps the empty default, so subject mode shows no rows instead of failing.
        if (examPrepAllDataArrayList != null) this.examPrepAllDataArrayList = examPrepAllDataArrayList;
    }

    /**
     * Only stores the item; the caller must still notify the adapter for rows to change.
     */
    public void udateData(ExamPrepItem examPrepItem) {
        this.examPrepItem = examPrepItem;
    }

    public void udateAllData(ArrayList<ExamPrepAllData> examPrepAllDataArrayList) {
        // A null list becomes a new empty list; as with udateData, no refresh is triggered here.
        this.examPrepAllDataArrayList = examPrepAllDataArrayList == null ? new ArrayList<ExamPrepAllData>() : examPrepAllDataArrayList;
    }

    /**
     * Matching ignores case, so "Book" or "RAW" also match; any other value, including the empty
     * default, falls to TYPE_ITEM.
     */
    private int mode() {
        if ("book".equalsIgnoreCase(contentType)) return TYPE_ABOUT;
        if ("raw".equalsIgnoreCase(contentType)) return TYPE_SUBJECT;
        return TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        return mode();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ABOUT) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_webview, parent, false);
            return new AboutHolder(view);
        }
        // Subject and item modes share this layout and ViewHolder; only the binding differs.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_row_subject_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The about case is chosen by holder class and the other two by the current mode.
        if (holder instanceof AboutHolder) {
            ((AboutHolder) holder).setData();
        } else if (getItemViewType(position) == TYPE_SUBJECT) {
            bindSubject((ViewHolder) holder, position);
        } else {
            bindItem((ViewHolder) holder, position);
        }
    }

    private void bindSubject(final ViewHolder viewHolder, int position) {
        final ExamPrepAllData data = examPrepAllDataArrayList.get(position);
        viewHolder.listTitle.setText(data.getName());
        viewHolder.listTitle.setTypeface(viewHolder.listTitle.getTypeface(), Typeface.BOLD);
        // Sums total_content over the subject's topics; a value parseInt rejects is skipped, so
        // topics "4", "x" and "6" give 10.
        int total = 0;
        for (ExamPrepAllData.Topic topic : data.getTopics()) {
            try {
                total += Integer.parseInt(topic.getTotal_content());
            } catch (Exception ignored) {
            }
        }
        viewHolder.listCountTV.setText(activity.getString(R.string.contents_count, total));
        loadIcon(viewHolder, data.getImage());

        // A fresh layout manager and TopicListAdapter are set on every bind, so a recycled row
        // never keeps another subject's topics.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        viewHolder.recyclerView.setAdapter(new TopicListAdapter(singleStudy, activity, data.getTopics()));
        // Visibility and arrow follow the expand flag stored on the data, so a row keeps its open
        // state after being recycled.
        viewHolder.recyclerView.setVisibility(data.isExpand() ? View.VISIBLE : View.GONE);
        viewHolder.iconAdd.setImageResource(data.isExpand() ? R.drawable.up_arrow_new : R.drawable.down_arrow_new);
        viewHolder.subjectCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one subject is open at a time.
                boolean open = !data.isExpand();
                // open is computed before the reset, so tapping a subject that is already open
                // closes it, while tapping a closed one opens it and closes the rest.
                for (ExamPrepAllData other : examPrepAllDataArrayList) {
                    other.setExpand(false);
                }
                data.setExpand(open);
                // Rebinds every row so that the subject closed by the loop also updates its arrow
                // and nested list.
                notifyDataSetChanged();
            }
        });
    }

    private void bindItem(ViewHolder viewHolder, int position) {
        // Counts are joined as "count text" pairs separated by commas; totals (12, videos) and (3,
        // notes) give "12 videos, 3 notes", and a null total list gives an empty string.
        Lists lists = examPrepItem.getList().get(position);
        viewHolder.listTitle.setText(lists.getTitle());
        StringBuilder counts = new StringBuilder();
        if (lists.getTotal() != null) {
            for (int i = 0; i < lists.getTotal().size(); i++) {
                if (i > 0) counts.append(", ");
                counts.append(lists.getTotal().get(i).getCount()).append(" ").append(lists.getTotal().get(i).getText());
            }
        }
        viewHolder.listCountTV.setText(counts.toString());
        loadIcon(viewHolder, lists.getImage_icon());
        // Item rows have nothing to expand, so the arrow and nested list are hidden.
        viewHolder.iconAdd.setVisibility(View.GONE);
        viewHolder.recyclerView.setVisibility(View.GONE);
    }

    private void loadIcon(final ViewHolder viewHolder, final String url) {
        // The URL is stored as the tag before loading so the callback can tell whether the view
        // has since been rebound to another URL.
        viewHolder.icon.setTag(url);
        if (!TextUtils.isEmpty(url)) {
            Ion.with(activity).load(url).withBitmap().placeholder(R.mipmap.thumbnail_placeholder).error(R.mipmap.thumbnail_placeholder).asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            // Drops a result that arrives after the holder was rebound to a
                            // different URL, which would otherwise show the wrong icon.
                            if (!url.equals(viewHolder.icon.getTag())) return;
                            if (e == null && result != null) {
                                viewHolder.icon.setImageBitmap(result);
                            } else {
                                viewHolder.icon.setImageResource(R.mipmap.thumbnail_placeholder);
                            }
                        }
                    });
        } else {
            // An empty or null URL shows the placeholder at once; the tag was still updated, so a
            // pending load for an older URL is discarded.
            viewHolder.icon.setImageResource(R.mipmap.thumbnail_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        switch (mode()) {
            case TYPE_ABOUT:
                // At most one about row, and none until singleStudy and its basic info exist.
                return singleStudy != null && singleStudy.getBasic() != null ? 1 : 0;
            case TYPE_SUBJECT:
                return examPrepAllDataArrayList.size();
            default:
                return examPrepItem != null && examPrepItem.getList() != null ? examPrepItem.getList().size() : 0;
        }
    }

    class AboutHolder extends RecyclerView.ViewHolder {
        WebView webView;

        AboutHolder(@NonNull View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.webView);
        }

        void setData() {
            WebSettings settings = webView.getSettings();
            // setForceDark exists only from API 29, so older devices skip it; the night_mode_new
            // preference picks forced dark on or off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                settings.setForceDark(SharedPreference.getInstance().getBoolean("night_mode_new") ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
            }
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            // Every link tapped inside the description loads in this same web view instead of
            // being handed to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            String description = singleStudy.getBasic().getDescription();
            // A null description loads as an empty page; the base URL comes from the html_coding
            // string resource.
            webView.loadDataWithBaseURL(activity.getResources().getString(R.string.html_coding), description == null ? "" : description, "text/html", "UTF-8", "");
        }
    }
}
