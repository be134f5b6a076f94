package com.dravotor.main.app.Practice.Modal;

import java.io.Serializable;

/**
 * A bookmarked study video row. type "1" is a YouTube video played through its url.
 */
public class StudyVideo implements Serializable {

    private String title;
    private String video_title;
    private String type;
    private String thumbnail;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getType() {
        return type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
