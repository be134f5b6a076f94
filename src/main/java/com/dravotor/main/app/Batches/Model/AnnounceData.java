package com.dravotor.main.app.Batches.Model;

import java.io.Serializable;

/**
 * One entry of batch/announcements_list. Passed to AnnounceDetailActivity as the "data" extra.
 */
public class AnnounceData implements Serializable {

    private String id;
    // What the detail screen shows.
    private String title;
    private String description;

    public String getId() {
        return id;
    }
}
