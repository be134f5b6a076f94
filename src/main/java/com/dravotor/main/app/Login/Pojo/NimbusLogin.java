package com.dravotor.main.app.Login.Pojo;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * Answer of the Nimbus sign-in call. The values of {@code data} are kept as raw JSON elements:
 * NimbusSignUp cuts the surrounding quotes off their {@code toString()} itself.
 */
public class NimbusLogin implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private JsonElement otp;
        private JsonElement email;
        private JsonElement sname;
        private JsonElement contact;
        private JsonElement course;
        private JsonElement sku;
        private JsonElement enrollmentno;

        public JsonElement getOtp() {
            return otp;
        }

        public JsonElement getEmail() {
            return email;
        }

        public JsonElement getSname() {
            return sname;
        }

        public JsonElement getContact() {
            return contact;
        }

        public JsonElement getCourse() {
            return course;
        }

        public JsonElement getSku() {
            return sku;
        }

        public JsonElement getEnrollmentno() {
            return enrollmentno;
        }
    }
}
