/*
 * Carries the id, display name and profile picture of a post's owner as mutable strings with plain
 * getters and setters and no checks, so null or empty values pass through unchanged.
 */
package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * Owner of a post.
 */
public class OwnerInfo implements Serializable {

    private String id;
    private String name;
    private String profile_picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }
}
