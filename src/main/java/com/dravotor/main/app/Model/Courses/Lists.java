/*
 * Gson model of one entry in an ExamPrepItem list, filled by Gson and read through getters. Flags
 * such as is_live stay strings rather than booleans. total holds the entry's nested Total items
 * and is null, not empty, when the JSON leaves the key out.
 */
package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An entry (subject/topic) of an {@link ExamPrepItem} list.
 */
public class Lists implements Serializable {

    private String id;
    private String title;
    private String is_live;
    private String image_icon;
    private String c_code;
    private String main_id;
    private ArrayList<Total> total;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getImage_icon() {
        return image_icon;
    }

    public String getC_code() {
        return c_code;
    }

    public String getMain_id() {
        return main_id;
    }

    public ArrayList<Total> getTotal() {
        return total;
    }
}
