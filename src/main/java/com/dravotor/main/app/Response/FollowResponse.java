package com.dravotor.main.app.Response;

import com.dravotor.main.app.Model.User;

import java.io.Serializable;

/**
 * One follower / following entry. id is the paging cursor, user_id the followed or following
 * user, viewable_user the profile of that user.
 */
public class FollowResponse implements Serializable {

    private String id;
    private String user_id;
    private User viewable_user;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public User getViewable_user() {
        return viewable_user;
    }
}
