package com.dravotor.main.app.Model;

import com.tonyodev.fetch.request.RequestInfo;
import java.io.Serializable;

/**
 * A stored download: the Fetch download id and the file name under getFilesDir().
 * The Fetch RequestInfo is not stored; it is looked up again by download id.
 */
public class offlineData implements Serializable {

    private long downloadid;
    private String link;
    private transient RequestInfo requestInfo;

    public long getDownloadid() {
        return downloadid;
    }

    public String getLink() {
        return link;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }
}
