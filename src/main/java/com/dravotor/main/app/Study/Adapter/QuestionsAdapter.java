package com.dravotor.main.app.Study.Adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.dravotor.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;

import java.util.ArrayList;

/**
 * The topic's question sets (PDF files): one row per set. A tap opens the PDF.
 */
public class QuestionsAdapter extends StudyQuizAdapter {

    /** Implemented by the screen that shows the list once the storage permission is granted. */
    public interface callFunction {
        void onSuccessPermission();
    }

    public QuestionsAdapter(Context context, ArrayList<Curriculam.File_meta> list) {
        super(context, list);
    }

    @Override
    void icon(ImageView iconIV, Curriculam.File_meta fileMeta) {
        iconIV.setImageResource(R.drawable.daily_gyan_article);
    }

    @Override
    void open(Curriculam.File_meta fileMeta) {
        Intent intent = new Intent(context, WebViewPDFActivity.class);
        intent.putExtra("url", fileMeta.getFile_url());
        intent.putExtra("title", fileMeta.getTitle());
        context.startActivity(intent);
    }
}
