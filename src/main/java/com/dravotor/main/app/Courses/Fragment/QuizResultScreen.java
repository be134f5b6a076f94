package com.dravotor.main.app.Courses.Fragment;

/**
 * Shows the result of an attempted test series in the web quiz player (arguments as {@link Quiz}).
 */
public class QuizResultScreen extends Quiz {

    @Override
    protected String page() {
        return "result";
    }
}
