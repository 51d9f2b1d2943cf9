/*
 * Wraps one record as an int code, a msg string and a DataEntity. All of its fields are strings
 * except imageurl, which is a list of strings. Accessors assign or return references unchanged, so
 * unset fields read as null and code reads as 0.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class InformalBean2 {

    /**
     * data stays null until setData is called, so getData().getUname() on a fresh bean throws
     * NullPointerException.
     */
    private DataEntity data;
    private String msg;
    private int code;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Non-static inner class, so each DataEntity is bound to an enclosing InformalBean2.
     */
    public class DataEntity {

        private String uname;
        private String collection;
        private String uimage;
        private String tid;
        private String collectionnumber;
        private String follow;
        private String commentnumber;
        private String uid;
        private String contents;
        private String topic;
        /**
         * Counts are held as text. A fabulousnumber of "3" needs Integer.parseInt to become 3, and
         * that call throws on null or non-digit input.
         */
        private String fabulousnumber;
        private String sharenumber;
        private String fabulous;
        /**
         * Holds several image URLs in one list. An empty list and a null list are different
         * states, so callers must check for both before indexing, since get(0) on an empty list
         * throws IndexOutOfBoundsException.
         */
        private List<String> imageurl;

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public void setCollectionnumber(String collectionnumber) {
            this.collectionnumber = collectionnumber;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public void setCommentnumber(String commentnumber) {
            this.commentnumber = commentnumber;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        /**
         * Stores the caller's list itself rather than a copy, so changes the caller makes
         * afterwards show through getImageurl.
         */
        public void setImageurl(List<String> imageurl) {
            this.imageurl = imageurl;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setFabulousnumber(String fabulousnumber) {
            this.fabulousnumber = fabulousnumber;
        }

        public void setSharenumber(String sharenumber) {
            this.sharenumber = sharenumber;
        }

        public void setFabulous(String fabulous) {
            this.fabulous = fabulous;
        }

        public String getUname() {
            return uname;
        }

        public String getUimage() {
            return uimage;
        }

        public String getCollection() {
            return collection;
        }

        public String getCollectionnumber() {
            return collectionnumber;
        }

        public String getFollow() {
            return follow;
        }

        public String getCommentnumber() {
            return commentnumber;
        }

        public String getTid() {
            return tid;
        }

        public String getUid() {
            return uid;
        }

        public String getContents() {
            return contents;
        }

        /**
         * Returns the same list object, so adding or removing elements through it changes this
         * entity's state.
         */
        public List<String> getImageurl() {
            return imageurl;
        }

        public String getTopic() {
            return topic;
        }

        public String getFabulousnumber() {
            return fabulousnumber;
        }

        public String getSharenumber() {
            return sharenumber;
        }

        public String getFabulous() {
            return fabulous;
        }
    }
}
