/*
 * Holds one response made of a message, an integer status code and a single nested DataEntity that
 * carries one user's profile and counters. Callers fill it through the setters and read the same
 * values back through the getters. Nothing is computed, checked or converted in between, so every
 * value comes back exactly as it was set.
 */
package com.nordavex.toys.bean;

/**
 * 个人页面-我的关注
 */
public class MyfollowBean {

    private String msg;
    /**
     * Stays 0, the int default, until setCode is called, so in this bean a missing code cannot be
     * told apart from a code of 0.
     */
    private int code;
    /**
     * Null until setData runs; getData returns that same object, not a copy, so changes made
     * through it are visible to every holder of this bean.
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
     * Non-static inner class, so creating one outside MyfollowBean needs an enclosing instance, as
     * in outer.new DataEntity().
     */
    public  class DataEntity {

        /**
         * Counters such as this one, follownum and fansnum are kept as String, so any arithmetic
         * or sorting needs a parse first, and each is null until its setter runs.
         */
        private String informalnum;
        private String uid;
        private String follownum;
        private String fansnum;
        private String uname;
        private String collectionnum;
        private String uimage;
        private String fabulousnum;
        private String autograph;
        private String videonum;
        private String follow;
        private String _auth;

        public void setInformalnum(String informalnum) {
            this.informalnum = informalnum;
        }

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

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setFabulousnum(String fabulousnum) {
            this.fabulousnum = fabulousnum;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public void setVideonum(String videonum) {
            this.videonum = videonum;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public void set_auth(String _auth) {
            this._auth = _auth;
        }

        public String getInformalnum() {
            return informalnum;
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

        public String getUimage() {
            return uimage;
        }

        public String getFabulousnum() {
            return fabulousnum;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getVideonum() {
            return videonum;
        }

        public String getFollow() {
            return follow;
        }

        public String get_auth() {
            return _auth;
        }
    }
}
