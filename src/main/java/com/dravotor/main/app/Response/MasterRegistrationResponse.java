/*
 * Holds the two lists of the category call: the streams, and in one flat list the sub categories
 * of every stream.
 */
package com.dravotor.main.app.Response;

import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * data of get_all_category_db: the main categories (streams) and all their sub categories.
 */
public class MasterRegistrationResponse implements Serializable {

    private ArrayList<StreamResponse> main_category;
    /**
     * Not grouped per stream; a stream's sub categories are the entries whose parent_id equals its
     * id.
     */
    private ArrayList<SubStreamResponse> main_sub_category;

    public ArrayList<StreamResponse> getMain_category() {
        return main_category;
    }

    public ArrayList<SubStreamResponse> getMain_sub_category() {
        return main_sub_category;
    }
}
