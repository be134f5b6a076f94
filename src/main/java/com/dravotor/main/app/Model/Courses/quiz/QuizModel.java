package com.dravotor.main.app.Model.Courses.quiz;

import java.io.Serializable;

/**
 * Complete info of a test series.
 */
public class QuizModel implements Serializable {

    private Quiz_Basic_Info basic_info;

    public Quiz_Basic_Info getBasic_info() {
        return basic_info;
    }
}
