/*
 * An account response model with getters but no setters or constructor, so its fields are filled
 * reflectively by whatever deserializes it. Every binding flag is a String, so callers compare it
 * as text rather than parse it. An empty value has to be handled alongside "0".
 */
package com.nordavex.toys.bean;

/**
 * 账号与安全：code（0 成功，否则看 message），data 为账号和各项绑定（"0"/"1"，密码、QQ 未设置时可为 ""）。
 */
public class CountBean {

    private int code;
    private String message;
    /**
     * Stays null when the response carries no data object, so check code before reading it.
     */
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CountBean.
     */
    public class DataEntity {

        private String uid;
        private String username;
        private String phone;
        private String passwordbind;
        private String phonebind;
        private String weixinbind;
        private String qqbind;
        private String weibobind;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getPasswordbind() {
            return passwordbind;
        }

        public String getPhonebind() {
            return phonebind;
        }

        public String getWeixinbind() {
            return weixinbind;
        }

        public String getQqbind() {
            return qqbind;
        }

        public String getWeibobind() {
            return weibobind;
        }
    }
}
