package com.dravotor.main.app.video.Model;

import java.io.Serializable;

/**
 * Firebase record of a doubt-chat message under "chats/": written by DoubtFragment.sendMessage
 * with the keys sender, receiver, message, video_id, date and isSeen.
 */
public class Messages implements Serializable {

    private String sender;
    private String receiver;
    private String message;
    private String video_id;
    private String date;
    private boolean isSeen;

    public Messages() {
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** Named so that the Firebase property is "isSeen", the key sendMessage writes. */
    public boolean getisSeen() {
        return isSeen;
    }

    public void setisSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }
}
