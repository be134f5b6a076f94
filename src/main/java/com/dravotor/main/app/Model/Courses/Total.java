package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;

/**
 * A count of items of one kind in a {@link Lists} entry.
 */
public class Total implements Serializable {

    private String id;
    private String text;
    private String count;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getCount() {
        return count;
    }
}
