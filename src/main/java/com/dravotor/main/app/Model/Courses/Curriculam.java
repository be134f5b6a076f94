package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A curriculum section of a course and its files.
 */
public class Curriculam implements Serializable {

    private String title;
    private ArrayList<File_Meta_Type> file_meta;

    public String getTitle() {
        return title;
    }

    public ArrayList<File_Meta_Type> getFile_meta() {
        return file_meta;
    }

    /** A file of a curriculum section (video, quiz or question set). */
    public static class File_meta implements Serializable {

        private String title;
        private String thumbnail_url;
        private String file_url;

        public String getTitle() {
            return title;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
