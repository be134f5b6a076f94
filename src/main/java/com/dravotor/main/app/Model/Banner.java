package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * One slide of the home banner carousel (element of {@code banner_list} in the master feed):
 * its {@code image} URL and the {@code link} a tap opens.
 */
public class Banner implements Serializable {

    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
