package com.dravotor.main.app.Response.Registration;

import java.io.Serializable;

/**
 * A sub category of a stream (parent_id is the stream id). color is "#RRGGBB".
 */
public class SubStreamResponse implements Serializable {

    private String id;
    private String parent_id;
    private String text;
    private String text_name;
    private String image;
    private String color;

    public String getId() {
        return id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getText() {
        return text;
    }

    public String getText_name() {
        return text_name;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }
}
