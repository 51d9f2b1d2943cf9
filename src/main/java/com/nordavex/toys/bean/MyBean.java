/*
 * Carries one record as an int code, a msg string and a DataEntity made of string fields such as
 * counts, a name, an image and an auth value. Setters and getters copy nothing and check nothing.
 * An unset field reads as null, and code reads as 0.
 */
package com.nordavex.toys.bean;

public class MyBean {

    private String msg;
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

    /**
     * Non-static inner class, so a DataEntity can only be built through a MyBean instance.
     */
    public class DataEntity {

        private String uid;
        /**
         * follownum, fansnum, collectionnum, worksnum, fabulousnum and likenum are Strings.
         * Arithmetic needs parsing first, and parsing fails on null or non-numeric text.
         */
        private String follownum;
        private String fansnum;
        private String uname;
        private String collectionnum;
        private String worksnum;
        private String uimage;
        private String fabulousnum;
        private String autograph;
        /**
         * _auth is stored and returned as an opaque string, and this class neither parses it nor
         * checks it.
         */
        private String _auth;
        private String likenum;
        /** 生日、地区、故乡（编辑资料） */
        private String birthday;
        private String region;
        private String hometown;

        /**
         * Each setter overwrites the previous value, including with null.
         */
        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setFollownum(String follownum) {
            this.follownum = follownum;
        }

        public void setFansnum(String fansnum) {
            this.fansnum = fansnum;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setCollectionnum(String collectionnum) {
            this.collectionnum = collectionnum;
        }

        public void setWorksnum(String worksnum) {
            this.worksnum = worksnum;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setFabulousnum(String fabulousnum) {
            this.fabulousnum = fabulousnum;
        }

        /**
         * autograph is free text with no length or content check.
         */
        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
        }

        /**
         * set_auth and get_auth keep the underscore from the field name, so callers must use these
         * exact method names.
         */
        public void set_auth(String _auth) {
            this._auth = _auth;
        }

        public String getUid() {
            return uid;
        }

        public String getFollownum() {
            return follownum;
        }

        public String getFansnum() {
            return fansnum;
        }

        public String getUname() {
            return uname;
        }

        public String getCollectionnum() {
            return collectionnum;
        }

        public String getWorksnum() {
            return worksnum;
        }

        public String getUimage() {
            return uimage;
        }

        public String getFabulousnum() {
            return fabulousnum;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getLikenum() {
            return likenum;
        }

        public String get_auth() {
            return _auth;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getRegion() {
            return region;
        }

        public String getHometown() {
            return hometown;
        }
    }
}
