package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * Single shared instance used by the quiz screens.
 */
public class PostMCQ implements Serializable {

    private static PostMCQ instance;

    public static PostMCQ getInstance() {
        if (instance == null) {
            instance = new PostMCQ();
        }
        return instance;
    }
}
