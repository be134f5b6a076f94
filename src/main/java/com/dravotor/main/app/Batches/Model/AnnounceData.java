package com.dravotor.main.app.Batches.Model;

import java.io.Serializable;

/**
 * One entry of batch/announcements_list. Passed to AnnounceDetailActivity as the "data" extra.
 */
public class AnnounceData implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
