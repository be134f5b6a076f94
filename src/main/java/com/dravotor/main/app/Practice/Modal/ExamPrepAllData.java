package com.dravotor.main.app.Practice.Modal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One unit of get_course_raw: {id, name, image, topics[]}. expand is client-side state of the
 * list row (not sent by the server).
 */
public class ExamPrepAllData implements Serializable {

    private String id;
    private String name;
    private String image;
    private ArrayList<Topic> topics = new ArrayList<>();
    private boolean expand;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /** A topic of the unit; total_content is the number of items in it (integer text). */
    public static class Topic implements Serializable {
        private String id;
        private String name;
        private String total_content;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTotal_content() {
            return total_content;
        }
    }
}
