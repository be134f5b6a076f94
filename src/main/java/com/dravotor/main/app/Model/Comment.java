package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * A video comment; {@code id} is the paging cursor {@code last_comment_id}, {@code creation_time} epoch ms.
 */
public class Comment implements Serializable {

    private String id;
    private String name;
    private String profile_picture;
    private String comment;
    private String creation_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getComment() {
        return comment;
    }

    public String getCreation_time() {
        return creation_time;
    }
}
