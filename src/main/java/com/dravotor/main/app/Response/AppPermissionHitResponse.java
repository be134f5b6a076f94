/*
 * Holds three nested parts, each read only through a getter. With no setters or constructor, the
 * fields can only be filled by a mapper that writes them directly. Lists are returned as stored,
 * and a part missing from the data stays null, so callers must check before use.
 */
package com.dravotor.main.app.Response;

import java.io.Serializable;
import java.util.List;

/**
 * data of the app permission / version call: the permissions granted to the app, its config
 * settings and the institute data (logo, tab labels, social links, chat access).
 */
public class AppPermissionHitResponse implements Serializable {

    /**
     * No field has a name annotation, so a name-matching mapper reads keys spelled exactly as the
     * fields. That includes configSettings and instituteData here and, below, mixed styles such as
     * whatsapp_no beside instagramLink.
     */
    private Permission permission;
    /**
     * A list rather than one object, so a caller picks the entry it needs and must handle an empty
     * or null list.
     */
    private List<ConfigSetting> configSettings;
    private InstituteData instituteData;

    public Permission getPermission() {
        return permission;
    }

    public List<ConfigSetting> getConfigSettings() {
        return configSettings;
    }

    public InstituteData getInstituteData() {
        return instituteData;
    }

    /** Module name lists; a missing list means the module is not granted. */
    public static class Permission implements Serializable {
        /**
         * The upper-case field names are the keys as written: DISCUSSION, LIVECLASS and
         * BATCHMANAGEMENT.
         */
        private List<String> DISCUSSION;
        private List<String> LIVECLASS;
        private List<String> BATCHMANAGEMENT;

        public List<String> getDISCUSSION() {
            return DISCUSSION;
        }

        public List<String> getLIVECLASS() {
            return LIVECLASS;
        }

        public List<String> getBATCHMANAGEMENT() {
            return BATCHMANAGEMENT;
        }
    }

    public static class ConfigSetting implements Serializable {
        private String instagramLink;
        private String whatsapp_no;
        private String payment_merchant_id;

        public String getInstagramLink() {
            return instagramLink;
        }

        public String getWhatsapp_no() {
            return whatsapp_no;
        }

        public String getPayment_merchant_id() {
            return payment_merchant_id;
        }
    }

    public static class InstituteData implements Serializable {
        /**
         * Every value is text, chat_access included, so callers compare strings rather than
         * booleans or numbers.
         */
        private String id;
        private String appLogo;
        private String language;
        private String platform;
        private String chat_access;
        private String home;
        private String daily_gyan;
        private String prepare;
        private String test_series;
        private String class_room;
        private String notes;
        private String contact;
        private String fbUrl;
        private String instagramURL;
        private String twitterURL;
        private String linkdinURL;
        private String youtubeURL;

        public String getId() {
            return id;
        }

        public String getAppLogo() {
            return appLogo;
        }

        public String getLanguage() {
            return language;
        }

        public String getPlatform() {
            return platform;
        }

        public String getChat_access() {
            return chat_access;
        }

        public String getHome() {
            return home;
        }

        public String getDaily_gyan() {
            return daily_gyan;
        }

        public String getPrepare() {
            return prepare;
        }

        public String getTest_series() {
            return test_series;
        }

        public String getClass_room() {
            return class_room;
        }

        public String getNotes() {
            return notes;
        }

        public String getContact() {
            return contact;
        }

        public String getFbUrl() {
            return fbUrl;
        }

        public String getInstagramURL() {
            return instagramURL;
        }

        public String getTwitterURL() {
            return twitterURL;
        }

        public String getLinkdinURL() {
            return linkdinURL;
        }

        public String getYoutubeURL() {
            return youtubeURL;
        }
    }
}
