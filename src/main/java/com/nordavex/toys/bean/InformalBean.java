/*
 * Holds one page of records as an int code, a pages string and a list of ResultEntity rows whose
 * fields are all plain strings. Setters assign and getters return exactly the references given,
 * with no validation, copying or defaults. An unset field therefore reads as null, and an unset
 * code reads as 0.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class InformalBean {

    private int code;
    private String pages;
    /**
     * setResult stores the caller's list itself, so later changes made through either reference
     * show up through getResult.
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
     * Each ResultEntity is a non-static inner class instance, so it carries a hidden reference to
     * its InformalBean.
     */
    public class ResultEntity {

        private String uname;
        private String tid;
        private String uid;
        private String contents;
        private String title;
        private String topic;
        /**
         * fabulous and fabulousnumber are separate strings, and the class neither derives one from
         * the other nor keeps them consistent.
         */
        private String fabulous;
        private String fabulousnumber;
        /**
         * type is free text, and no set of allowed values is enforced here.
         */
        private String type;
        private String uimage;
        private String imageurl;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setFabulousnumber(String fabulousnumber) {
            this.fabulousnumber = fabulousnumber;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFabulous(String fabulous) {
            this.fabulous = fabulous;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getContents() {
            return contents;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getUimage() {
            return uimage;
        }

        public String getFabulousnumber() {
            return fabulousnumber;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getFabulous() {
            return fabulous;
        }

        public String getTid() {
            return tid;
        }
    }
}
