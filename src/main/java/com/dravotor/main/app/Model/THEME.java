package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * A selectable app theme: its colour and its name.
 */
public class THEME implements Serializable {

    private int color;
    private String name;

    public THEME(int color, String name) {
        this.color = color;
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
}
