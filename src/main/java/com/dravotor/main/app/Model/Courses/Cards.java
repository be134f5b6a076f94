package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;

/**
 * A tile of a course (test, video, pdf, concept, practice, book ...).
 */
public class Cards implements Serializable {

    private String type;
    private String tile_name;

    public String getType() {
        return type;
    }

    public String getTile_name() {
        return tile_name;
    }
}
