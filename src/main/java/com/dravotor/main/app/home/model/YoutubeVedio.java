package com.dravotor.main.app.home.model;

import java.io.Serializable;

/**
 * A YouTube video of the suggested data: its id, title and YouTube URL.
 */
public class YoutubeVedio implements Serializable {

    private String id;
    private String title;
    private String youtubeUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }
}
