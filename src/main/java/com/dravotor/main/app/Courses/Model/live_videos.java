/*
 * Serializable holder for one live class. It has only getters, and nothing in this class sets its
 * fields.
 */
package com.dravotor.main.app.Courses.Model;

import java.io.Serializable;

/**
 * One live class of a course (element of course_list[].live_videos[]). Passed to
 * WebViewQualityNew as the "data" extra.
 */
public class live_videos implements Serializable {

    /**
     * Every field is a String, so dates and URLs are kept exactly as they were received.
     */
    private String id;
    private String title;
    private String description;
    private String start_date;
    private String thumbnail_url;
    private String file_url;
    private String chat_node;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getChat_node() {
        return chat_node;
    }
}
