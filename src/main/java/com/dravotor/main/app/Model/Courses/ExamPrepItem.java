package com.dravotor.main.app.Model.Courses;

import java.io.Serializable;
import java.util.List;

/**
 * A layer of course content: {@code layer} ("1"/"2") and its {@code list}.
 */
public class ExamPrepItem implements Serializable {

    private String layer;
    private List<Lists> list;

    public String getLayer() {
        return layer;
    }

    public List<Lists> getList() {
        return list;
    }
}
