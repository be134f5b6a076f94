/*
 * Gson model of a course entry that is read only through getters. Each field is filled from the
 * JSON key of the same name and stays null when that key is missing. Prices (course_sp, mrp) and
 * validity are kept as strings, so any arithmetic must parse them first. live_videos holds the
 * course's nested live video items.
 */
package com.dravotor.main.app.Model;

import com.dravotor.main.app.Courses.Model.live_videos;
import java.io.Serializable;
import java.util.List;

/**
 * A course as listed on the home, search and live-class screens.
 */
public class Courselist implements Serializable {

    private String id;
    private String title;
    private String course_attribute;
    private String desc_header_image;
    private String course_sp;
    private String mrp;
    private String validity;
    private List<live_videos> live_videos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_attribute() {
        return course_attribute;
    }

    public String getDesc_header_image() {
        return desc_header_image;
    }

    public String getCourse_sp() {
        return course_sp;
    }

    public String getMrp() {
        return mrp;
    }

    public String getValidity() {
        return validity;
    }

    public List<live_videos> getLive_videos() {
        return live_videos;
    }
}
