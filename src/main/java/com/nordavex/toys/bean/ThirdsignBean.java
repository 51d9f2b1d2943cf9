/*
 * Holds one response made of a msg, an integer code and a DataEntity with a uid, userimage,
 * username, a firstlogin value and an _auth value, each stored and returned unchanged.
 */
package com.nordavex.toys.bean;

/**
 * 第三方登录 bean类
 */
public class ThirdsignBean {

    private String msg;
    /**
     * Defaults to 0 until setCode runs.
     */
    private int code;
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String uid;
        private String userimage;
        private String username;
        /**
         * Kept as a String rather than a boolean, so callers must compare its text; it is null
         * when never set.
         */
        private String firstlogin;
        /**
         * Read and written through get_auth and set_auth, which keep the leading underscore.
         */
        private String _auth;

        public String getFirstlogin() {
            return firstlogin;
        }

        public void setFirstlogin(String firstlogin) {
            this.firstlogin = firstlogin;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserimage(String userimage) {
            this.userimage = userimage;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void set_auth(String _auth) {
            this._auth = _auth;
        }

        public String getUid() {
            return uid;
        }

        public String getUserimage() {
            return userimage;
        }

        public String getUsername() {
            return username;
        }

        public String get_auth() {
            return _auth;
        }
    }
}
