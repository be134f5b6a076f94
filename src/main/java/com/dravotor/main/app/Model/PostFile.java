package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * An uploaded file, by its link.
 */
public class PostFile implements Serializable {

    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
