/*
 * Holds the basic facts of one test series as text fields, each with a getter and no setter, so
 * values can only be filled in by reflection-based deserialization or Java serialization. Counts,
 * marks and minutes are all strings, so callers must parse them before any arithmetic.
 */
package com.dravotor.main.app.Model.Courses.quiz;

import java.io.Serializable;

/**
 * Basic info of a test series; {@code lang_id} lists languages ("1,2"), {@code state} "0" resume, "1" done.
 */
public class Quiz_Basic_Info implements Serializable {

    private String id;
    private String test_series_name;
    private String total_questions;
    private String total_marks;
    private String time_in_mins;
    private String state;
    private String result_date;
    /**
     * A string, not a boolean, so compare it with equals against the producer's values rather than
     * testing for null.
     */
    private String is_locked;
    private String lang_id;
    private String marks_per_question;
    /**
     * Kept as text like the other figures; parse it before using it in a score, and expect
     * NumberFormatException on non-numeric text.
     */
    private String negative_marking;
    private String no_of_subjects;

    public String getId() {
        return id;
    }

    public String getTest_series_name() {
        return test_series_name;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public String getTime_in_mins() {
        return time_in_mins;
    }

    public String getState() {
        return state;
    }

    public String getResult_date() {
        return result_date;
    }

    public String getIs_locked() {
        return is_locked;
    }

    public String getLang_id() {
        return lang_id;
    }

    public String getMarks_per_question() {
        return marks_per_question;
    }

    public String getNegative_marking() {
        return negative_marking;
    }

    public String getNo_of_subjects() {
        return no_of_subjects;
    }
}
