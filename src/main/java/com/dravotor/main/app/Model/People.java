package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * An entry of the course type master.
 */
public class People implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
