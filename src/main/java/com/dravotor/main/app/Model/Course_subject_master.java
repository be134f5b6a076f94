package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * A subject of the feed filter; {@code selected} is set on the client by the subject list.
 */
public class Course_subject_master implements Serializable {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
