package com.dravotor.main.app.Practice.Modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Video meta data played by WebViewQualityAll (the "data" extra). The JSON uses the same
 * snake-case keys as the other video models.
 */
public class MetaData implements Serializable {

    private String id;
    private String title;
    private String description;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("chat_node")
    private String chatNode;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getChatNode() {
        return chatNode;
    }
}
