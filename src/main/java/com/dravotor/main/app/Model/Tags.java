package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * A tag (stream/subject) chosen by the user.
 */
public class Tags implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
