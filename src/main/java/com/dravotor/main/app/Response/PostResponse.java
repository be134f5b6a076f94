package com.dravotor.main.app.Response;

import com.dravotor.main.app.Model.OwnerInfo;

import java.io.Serializable;

/**
 * One feed post. Client-made cards (banner, suggestions, live stream...) are built with the
 * no-arg constructor, id "00" and their own post_type.
 */
public class PostResponse implements Serializable {

    private String id;
    private String post_type;
    private String hlslink;
    private OwnerInfo post_owner_info;
    private String creation_time;
    private String text;
    private String file;
    private String likes;
    private String comments;
    private String is_liked;

    public PostResponse() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getHlslink() {
        return hlslink;
    }

    public void setHlslink(String hlslink) {
        this.hlslink = hlslink;
    }

    public OwnerInfo getPost_owner_info() {
        return post_owner_info;
    }

    public void setPost_owner_info(OwnerInfo post_owner_info) {
        this.post_owner_info = post_owner_info;
    }

    /** Epoch milliseconds as text. */
    public String getCreation_time() {
        return creation_time;
    }

    public String getText() {
        return text;
    }

    /** URL of the attached file, if any. */
    public String getFile() {
        return file;
    }

    /** Like count as integer text. */
    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    /** Comment count as integer text. */
    public String getComments() {
        return comments;
    }

    /** "1" when the logged-in user likes the post. */
    public String getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }
}
