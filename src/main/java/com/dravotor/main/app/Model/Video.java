/*
 * Models one playable or downloadable course item entirely as strings: display text, thumbnail and
 * file links, live, lock and VOD flags, a start date and a token. A second set of fields,
 * video_type, video_title, video_desc and URL, sits beside the first. Only the like count and the
 * like flag have setters, so those two are the only values a caller can change in place.
 */
package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * A video or file of a course, or a suggested video.
 */
public class Video implements Serializable {

    private String id;
    private String title;
    private String description;
    private String thumbnail_url;
    private String file_url;
    private String file_type;
    private String chat_node;
    /**
     * Flags such as is_live and is_locked are text; compare them with equals rather than parsing
     * them as booleans.
     */
    private String is_live;
    private String is_locked;
    private String is_vod;
    private String live_status;
    private String start_date;
    private String token;
    private String video_type;
    /**
     * video_title and video_desc are separate fields from title and description; nothing here
     * copies one pair into the other.
     */
    private String video_title;
    private String video_desc;
    /**
     * The field name is upper-case, so any name-based mapping must use URL exactly; its getter is
     * getURL.
     */
    private String URL;
    /**
     * The like count is a string, so a caller updating it through setLikes must format the new
     * number back to text.
     */
    private String likes;
    private String is_like;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getChat_node() {
        return chat_node;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getIs_locked() {
        return is_locked;
    }

    public String getIs_vod() {
        return is_vod;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getToken() {
        return token;
    }

    public String getVideo_type() {
        return video_type;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public String getURL() {
        return URL;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }
}
