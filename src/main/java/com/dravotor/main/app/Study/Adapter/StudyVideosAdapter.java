package com.dravotor.main.app.Study.Adapter;

import android.app.Activity;

import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;

import java.util.ArrayList;

/**
 * The topic's video tiles of the two-column grid: thumbnail and title. A tap plays the video stream.
 */
public class StudyVideosAdapter extends StudyQuizAdapter {

    public StudyVideosAdapter(Activity context, ArrayList<Curriculam.File_meta> list) {
        super(context, list);
    }

    @Override
    int placeholder() {
        return R.drawable.daily_gyan_video;
    }

    @Override
    void open(Curriculam.File_meta fileMeta) {
        Helper.GoToVideoActivity((Activity) context, fileMeta.getFile_url(), "stream");
    }
}
