package com.dravotor.main.app.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Videos stored offline for a tag id.
 */
public class Videotable implements Serializable {

    public String id;
    public ArrayList<Video> videos;
    public String message;
}
