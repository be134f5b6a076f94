package com.dravotor.main.app.Response.Registration;

import java.io.Serializable;

/**
 * A main category (stream) of get_all_category_db. Used as key of the selected-category maps,
 * always with the instances taken from the map itself.
 */
public class StreamResponse implements Serializable {

    private String id;
    private String text;
    private String text_name;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getText_name() {
        return text_name;
    }
}
