package com.dravotor.main.app.Practice.Interface;

import com.dravotor.main.app.Model.Course_Data;

/**
 * Tap on a course category: its id (and a second value: a name or a list of type ids), with the
 * course data of the row when there is one.
 */
public interface OnItemClickListener {

    void onItemClick(String id, Course_Data courseData);

    void onItemClick(String id, String value, Course_Data courseData);
}
