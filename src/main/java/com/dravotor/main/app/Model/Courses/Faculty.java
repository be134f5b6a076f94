/*
 * Gson model of a course faculty member with read-only id, name and email strings, each null when
 * the reply leaves it out.
 */
package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;

/**
 * A faculty member (mentor) of a course.
 */
public class Faculty implements Serializable {

    private String id;
    private String name;
    private String email;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
