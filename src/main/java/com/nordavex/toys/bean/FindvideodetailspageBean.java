/*
 * Holds one page of video records as an int code, a pages string and a list of ResultEntity rows.
 * Each value is set and read through plain setters and getters. Every field starts as null, or 0
 * for code, until a setter runs. No method checks or converts a value, so callers must handle a
 * null result list and parse any count that is stored as text.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class FindvideodetailspageBean {

    private int code;
    private String pages;
    /**
     * The getter returns this same list object, so adding to it or removing from it changes the
     * bean's contents. It stays null until setResult is called.
     */
    private List<ResultEntity> result;

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getPages() {
        return pages;
    }

    /**
     * Non-static inner class, so every ResultEntity is tied to an enclosing
     * FindvideodetailspageBean and must be created through one, as in bean.new ResultEntity().
     */
    public class ResultEntity {

        private String collection;
        /**
         * Counts such as collectionnumber, commentnumber, fabulousnumber and sharenumber are kept
         * as Strings. A value like "12" must go through Integer.parseInt before any arithmetic,
         * and that call throws on null or non-numeric text.
         */
        private String collectionnumber;
        private String title;
        private String follow;
        private String commentnumber;
        private String vid;
        private String uid;
        private String videourl;
        private String topic;
        private String fabulousnumber;
        private String sharenumber;
        private String fabulous;
        private String uname;
        private String uimage;

        /**
         * imageurl holds a single string here, unlike the list-valued imageurl in
         * InformalBean2.DataEntity.
         */
        private String imageurl;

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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public void setCommentnumber(String commentnumber) {
            this.commentnumber = commentnumber;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public void setImageurl(String imageurl) {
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

        public String getTitle() {
            return title;
        }

        public String getFollow() {
            return follow;
        }

        public String getCommentnumber() {
            return commentnumber;
        }

        public String getVid() {
            return vid;
        }

        public String getUid() {
            return uid;
        }

        public String getVideourl() {
            return videourl;
        }

        public String getImageurl() {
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
