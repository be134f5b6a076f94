/*
 * Gson model of one course category block: the category_info header (id, parent id, title) and the
 * courses under it as Courselist items. It has only getters, so values come only from
 * deserialization, and either field stays null when its key is missing from the JSON.
 */
package com.dravotor.main.app.Model;

import java.io.Serializable;
import java.util.List;

/**
 * A course category block: {@code category_info} and its {@code course_list}.
 */
public class Course_Data implements Serializable {

    private Category_info category_info;
    private List<Courselist> course_list;

    public Category_info getCategory_info() {
        return category_info;
    }

    public List<Courselist> getCourse_list() {
        return course_list;
    }

    public static class Category_info implements Serializable {

        private String id;
        private String parent_id;
        private String title;

        public String getId() {
            return id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
