/*
 * Gson model of a daily-dose menu entry with getters only. All five fields, child_type included,
 * are plain strings kept as sent, with no fixed set of values checked here, and each is null when
 * its key is missing.
 */
package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;

/**
 * A daily-dose menu entry; {@code child_type} is user_post_type_video, _article or _quiz.
 */
public class DailyDoseMenu implements Serializable {

    private String id;
    private String name;
    private String image;
    private String c_code;
    private String child_type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getC_code() {
        return c_code;
    }

    public String getChild_type() {
        return child_type;
    }
}
