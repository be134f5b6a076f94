package com.dravotor.main.app.Common;

/**
 * One row of the side drawer: an icon resource and its heading. HomeNavItemAdapter reads the
 * fields directly; BaseABNavActivity reads the heading through getHeading().
 */
public class HomeNavItem {

    int image;
    String heading;

    public HomeNavItem(int image, String heading) {
        this.image = image;
        this.heading = heading;
    }

    public String getHeading() {
        return heading;
    }

    public int getImage() {
        return image;
    }
}
