package com.dravotor.main.app.home.model;

import com.dravotor.main.app.Model.Courses.DailyDoseMenu;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * data of master_hit/get_suggested_data: the latest YouTube videos. The daily dose menu is set
 * by the home screen after its own call.
 */
public class HomeData implements Serializable {

    private ArrayList<YoutubeVedio> youtubeVedios = new ArrayList<>();
    private ArrayList<DailyDoseMenu> dailyDoseMenuArrayList;

    public ArrayList<YoutubeVedio> getYoutubeVedios() {
        return youtubeVedios;
    }

    public void setDailyDoseMenuArrayList(ArrayList<DailyDoseMenu> dailyDoseMenuArrayList) {
        this.dailyDoseMenuArrayList = dailyDoseMenuArrayList;
    }
}
