/*
 * Carries the data of the master feed call as private fields exposed through getters only; no
 * setter or constructor in the class assigns them. Course types come as People entries. The nested
 * SectionDivider holds the course type ids of the course, test and notes sections as comma
 * separated strings, so a section's members are found by splitting a string and matching the ids
 * against course_type_master.
 */
package com.dravotor.main.app.Response;

import com.dravotor.main.app.Model.Banner;
import com.dravotor.main.app.Model.Course_subject_master;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Model.People;
import com.dravotor.main.app.Model.Video;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * data of master_hit/content: subjects, course types, the id lists that split the course types
 * into sections, the home banners, suggested videos, popular courses and popular test courses.
 */
public class MasterFeedsHitResponse implements Serializable {

    private ArrayList<Course_subject_master> course_subject_master;
    private ArrayList<People> course_type_master;
    /**
     * One divider object, not a list: each of its three strings covers one section, e.g.
     * courseTypeIds "3,7" names the course types with ids 3 and 7.
     */
    private SectionDivider sectionDivider;
    private ArrayList<Banner> banner_list;
    private ArrayList<Video> suggested_videos;
    private ArrayList<Courselist> popular_course;
    private ArrayList<Courselist> popular_test_courses;

    public ArrayList<Course_subject_master> getCourse_subject_master() {
        return course_subject_master;
    }

    public ArrayList<People> getCourse_type_master() {
        return course_type_master;
    }

    public SectionDivider getSectionDivider() {
        return sectionDivider;
    }

    public ArrayList<Banner> getBanner_list() {
        return banner_list;
    }

    public ArrayList<Video> getSuggested_videos() {
        return suggested_videos;
    }

    public ArrayList<Courselist> getPopular_course() {
        return popular_course;
    }

    public ArrayList<Courselist> getPopular_test_courses() {
        return popular_test_courses;
    }

    /** Comma separated course type ids (no spaces) of each section. */
    public static class SectionDivider implements Serializable {
        private String courseTypeIds;
        private String testTypeIds;
        private String notes_type_ids;

        public String getCourseTypeIds() {
            return courseTypeIds;
        }

        public String getTestTypeIds() {
            return testTypeIds;
        }

        public String getNotes_type_ids() {
            return notes_type_ids;
        }
    }
}
