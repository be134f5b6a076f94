/*
 * Describes the signed-in user as flat string fields plus a nested registration record. Setters
 * exist for the name, email, mobile, password, country code, user token, subject id, is_nimbus and
 * the social and device fields. The ids, role flags, counts, franchise id and registration info
 * have only getters and must arrive by deserialization. is_nimbus and subject_id have setters but
 * no getters.
 */
package com.dravotor.main.app.Model;

import java.io.Serializable;

/**
 * The logged-in user.
 */
public class User implements Serializable {

    private String id;
    private String name;
    private String email;
    private String mobile;
    private String password;
    private String c_code;
    private String profile_picture;
    /**
     * Role flags are strings; compare them with equals against the producer's values rather than
     * parsing them as booleans.
     */
    private String is_mentor;
    private String is_expert;
    private String is_moderate;
    /**
     * Write-only here; a value set through setIs_nimbus is read back only through serialization or
     * reflection.
     */
    private String is_nimbus;
    private String dams_tokken;
    private String franchise_id;
    /**
     * Follower, following and post counts are text; Integer.parseInt throws NumberFormatException
     * on null or non-numeric values, so guard before doing arithmetic.
     */
    private String followers_count;
    private String following_count;
    private String post_count;
    /**
     * Like is_nimbus, this has a setter and no getter.
     */
    private String subject_id;
    private String user_tokken;
    private String is_social;
    private String social_type;
    private String social_tokken;
    private String device_type;
    private String device_tokken;
    /**
     * Null until filled in, so a caller must check getUser_registration_info before reading
     * master_id from it.
     */
    private User_registration_info user_registration_info;

    /**
     * Returns a new empty User on each call; nothing is cached in a static field, so two calls
     * never share state.
     */
    public static User newInstance() {
        return new User();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getC_code() {
        return c_code;
    }

    public void setC_code(String c_code) {
        this.c_code = c_code;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getIs_mentor() {
        return is_mentor;
    }

    public String getIs_expert() {
        return is_expert;
    }

    public String getIs_moderate() {
        return is_moderate;
    }

    public void setIs_nimbus(String is_nimbus) {
        this.is_nimbus = is_nimbus;
    }

    public String getDams_tokken() {
        return dams_tokken;
    }

    public String getFranchise_id() {
        return franchise_id;
    }

    public String getFollowers_count() {
        return followers_count;
    }

    public String getFollowing_count() {
        return following_count;
    }

    public String getPost_count() {
        return post_count;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getUser_tokken() {
        return user_tokken;
    }

    public void setUser_tokken(String user_tokken) {
        this.user_tokken = user_tokken;
    }

    public String getIs_social() {
        return is_social;
    }

    public void setIs_social(String is_social) {
        this.is_social = is_social;
    }

    public String getSocial_type() {
        return social_type;
    }

    public void setSocial_type(String social_type) {
        this.social_type = social_type;
    }

    public String getSocial_tokken() {
        return social_tokken;
    }

    public void setSocial_tokken(String social_tokken) {
        this.social_tokken = social_tokken;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_tokken() {
        return device_tokken;
    }

    public void setDevice_tokken(String device_tokken) {
        this.device_tokken = device_tokken;
    }

    public User_registration_info getUser_registration_info() {
        return user_registration_info;
    }

    /**
     * Registration record whose two fields are getter-only and must be populated by
     * deserialization.
     */
    public static class User_registration_info implements Serializable {

        private String master_id;
        private String master_id_level_two_name;

        public String getMaster_id() {
            return master_id;
        }

        public String getMaster_id_level_two_name() {
            return master_id_level_two_name;
        }
    }
}
