/*
 * Gson model of a single-course reply, split into its basic header data, the list of content tiles
 * and the faculty list. All members are read-only getters, so the object mirrors the JSON as sent.
 * Any missing part, list or field is null rather than empty.
 */
package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A single course: its {@code basic} data, its {@code tiles} and its {@code faculty}.
 */
public class SinglestudyModel implements Serializable {

    private Basic basic;
    private ArrayList<Cards> tiles;
    private ArrayList<Faculty> faculty;

    public Basic getBasic() {
        return basic;
    }

    public ArrayList<Cards> getTiles() {
        return tiles;
    }

    public ArrayList<Faculty> getFaculty() {
        return faculty;
    }

    /** Basic data of the course; {@code course_sp} "0" means free. */
    public static class Basic implements Serializable {

        private String id;
        private String title;
        private String description;
        private String course_attribute;
        private String desc_header_image;
        private String image_icon;
        /**
         * Price, validity and share-cash amounts are strings exactly as sent, and nothing here
         * parses them. A check for the free value "0" is therefore a text comparison unless the
         * caller parses the value first.
         */
        private String course_sp;
        private String mrp;
        private String validity;
        private String share_cash;
        /**
         * is_purchased and is_expired are flag strings, not booleans; they hold whatever value the
         * server sends.
         */
        private String is_purchased;
        private String is_expired;
        private String l_text;
        private String r_text;
        /**
         * The only numeric field. Being a primitive int, it reads 0 when the key is missing,
         * whereas the String fields stay null.
         */
        private int roll_no_required;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCourse_attribute() {
            return course_attribute;
        }

        public String getDesc_header_image() {
            return desc_header_image;
        }

        public String getImage_icon() {
            return image_icon;
        }

        public String getCourse_sp() {
            return course_sp;
        }

        public String getMrp() {
            return mrp;
        }

        public String getValidity() {
            return validity;
        }

        public String getShare_cash() {
            return share_cash;
        }

        public String getIs_purchased() {
            return is_purchased;
        }

        public String getIs_expired() {
            return is_expired;
        }

        public String getL_text() {
            return l_text;
        }

        public String getR_text() {
            return r_text;
        }

        public int getRoll_no_required() {
            return roll_no_required;
        }
    }
}
