package com.dravotor.main.app.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotor.main.app.R;

/**
 * One file row of a curriculum section: a file icon, the file title and a lock icon shown when
 * the file cannot be opened yet.
 */
public class SingleChildViewCurriculum extends LinearLayout {

    private TextView titleTV;
    private ImageView lockIV;

    public SingleChildViewCurriculum(Context context) {
        super(context);
        init(context);
    }

    public SingleChildViewCurriculum(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.single_child_view_curriculum, this, true);
        setOrientation(HORIZONTAL);
        titleTV = findViewById(R.id.curriculumChildTitleTV);
        lockIV = findViewById(R.id.curriculumChildLockIV);
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public void setLocked(boolean locked) {
        lockIV.setVisibility(locked ? VISIBLE : GONE);
    }
}
