package com.dravotor.main.app.Batches.Model;

import java.io.Serializable;

/**
 * One entry of batch/assignment_list. Kept by SharedPreference.setAssignmentDetailData for
 * AssignmentDetailActivity.
 */
public class AssignmentListModel implements Serializable {

    private String id;
    // What the detail screen shows.
    private String title;
    private String description;

    public String getId() {
        return id;
    }
}
