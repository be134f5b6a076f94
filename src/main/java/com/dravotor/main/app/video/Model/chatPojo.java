/*
 * A plain serializable bean whose fields are reached only through getter and setter pairs. The
 * no-argument constructor lets a mapper create an empty instance and fill it through the setters.
 * Each of the three argument constructors fills one record shape and leaves every other field
 * null. Readers must therefore expect nulls in the fields that belong to the other shapes.
 * original nests a whole chatPojo in the same class, so a reply carries the message it answers.
 */
package com.dravotor.main.app.video.Model;

import java.io.Serializable;

/**
 * Firebase chat record. The same shape serves three nodes:
 * a live chat message (id, message, name, time, platform, profile_picture, type "user"/"admin"
 * and, for an admin reply, original = the message answered), an online student
 * (id, name, profile_picture, mobile, date) and a doubt-chat user
 * (id, name, email, profile_picture, type "user"/"faculty", date).
 */
public class chatPojo implements Serializable {

    private String id;
    private String message;
    private String name;
    private String time;
    private String platform;
    private String profile_picture;
    private String type;
    private String mobile;
    private String email;
    private String date;
    /**
     * Set only through setOriginal. It stays null for any record built by a constructor and never
     * set.
     */
    private chatPojo original;

    /**
     * Leaves every field null. It is the only constructor that produces an empty record to be
     * filled field by field.
     */
    public chatPojo() {
    }

    /**
     * Builds a chat message. mobile, email, date and original stay null.
     */
    public chatPojo(String id, String message, String name, String time, String platform, String profile_picture, String type) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.time = time;
        this.platform = platform;
        this.profile_picture = profile_picture;
        this.type = type;
    }

    /**
     * Builds an online-student entry. message, time, platform, type, email and original stay null.
     * It is told apart from the six-argument doubt-chat constructor only by the argument count.
     */
    public chatPojo(String id, String name, String profile_picture, String mobile, String date) {
        this.id = id;
        this.name = name;
        this.profile_picture = profile_picture;
        this.mobile = mobile;
        this.date = date;
    }

    /**
     * Builds a doubt-chat user. message, time, platform, mobile and original stay null.
     */
    public chatPojo(String id, String name, String email, String profile_picture, String type, String date) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.profile_picture = profile_picture;
        this.type = type;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Nested records are of this same type, so a reply can itself carry an original.
     */
    public chatPojo getOriginal() {
        return original;
    }

    public void setOriginal(chatPojo original) {
        this.original = original;
    }
}
