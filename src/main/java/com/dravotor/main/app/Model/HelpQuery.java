/*
 * Keeps one help query in a static field so that screens filling in its title, description and
 * category all work on the same object. The static field has no synchronization, and both factory
 * methods write it without locking.
 */
package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * The help query being written. {@link #newInstance()} starts a new query that
 * {@link #getInstance()} hands back until the next one is started.
 */
public class HelpQuery implements Serializable {

    /**
     * Shared by every caller for the life of the process; newInstance is the only call that
     * replaces a query that already exists.
     */
    private static HelpQuery instance;

    private String user_id;
    private String title;
    private String description;
    private String category;

    public static HelpQuery newInstance() {
        instance = new HelpQuery();
        return instance;
    }

    /**
     * Lazily creates a blank query on first use, so this method never returns null.
     */
    public static HelpQuery getInstance() {
        if (instance == null) {
            instance = new HelpQuery();
        }
        return instance;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
