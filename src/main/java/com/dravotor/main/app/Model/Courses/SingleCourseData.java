package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;

/**
 * Description of a course as shown on its invoice.
 */
public class SingleCourseData implements Serializable {

    private String gst;

    public String getGst() {
        return gst;
    }
}
