/*
 * Gson model of a curriculum file that holds only its title and file URL, both read-only and
 * possibly null.
 */
package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;

/**
 * A file of a curriculum section.
 */
public class File_Meta_Type implements Serializable {

    private String title;
    private String file_url;

    public String getTitle() {
        return title;
    }

    public String getFile_url() {
        return file_url;
    }
}
