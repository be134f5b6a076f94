package com.dravotor.main.app.Courses.Fragment;

/**
 * Shows the answers and solutions of an attempted test series in the web quiz player (arguments as {@link Quiz}).
 */
public class QuizSolutions extends Quiz {

    @Override
    protected String page() {
        return "solution";
    }
}
