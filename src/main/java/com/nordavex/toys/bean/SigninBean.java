/*
 * Holds the result of one call as an int code, a msg string and a DataEntity with five string
 * fields, each assigned and read unchanged. Unset fields read as null, and code reads as 0.
 */
package com.nordavex.toys.bean;

public class SigninBean {

    private String msg;
    private int code;
    /**
     * Stays null until setData runs, so callers must check getData() before reading any field from
     * it.
     */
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

    /**
     * This is a non-static inner class, so each DataEntity holds a reference to a SigninBean and
     * cannot be built without one.
     */
    public class DataEntity {

        private String uid;
        private String userimage;
        /**
         * firstlogin is a String, not a boolean, so any meaning as a flag depends on how callers
         * compare the text.
         */
        private String firstlogin;
        private String username;
        /**
         * _auth is kept and returned as given, with no parsing or checks.
         */
        private String _auth;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserimage(String userimage) {
            this.userimage = userimage;
        }

        public void setFirstlogin(String firstlogin) {
            this.firstlogin = firstlogin;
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

        public String getFirstlogin() {
            return firstlogin;
        }

        public String getUsername() {
            return username;
        }

        public String get_auth() {
            return _auth;
        }
    }
}
