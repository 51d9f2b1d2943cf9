/*
 * Holds one page of collected items as an int code, a pages string and a list of ResultEntity
 * rows. Besides its string fields, each row carries an int fabulous and two booleans, checked and
 * show. These default to 0 and false when not set.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class MycollectionBean {

    private int code;
    private String pages;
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
     * Non-static inner class bound to an enclosing MycollectionBean.
     */
    public class ResultEntity {

        private String title;
        private String cid;
        private String imageurl;
        /**
         * fabulousnum stays a String while fabulous is an int, so the two are read differently and
         * nothing here keeps them in agreement.
         */
        private String fabulousnum;
        private int fabulous;
        /**
         * type is free text, and no set of allowed values is enforced.
         */
        private String type;
        private String uname;
        /**
         * The boolean accessors follow the JavaBeans pattern isChecked/setChecked and
         * isShow/setShow, so tools that rely on that convention see properties named checked and
         * show.
         */
        private boolean isChecked;
        private String uimage;
        private String uid;
        private boolean isShow;

        public int getFabulous() {
            return fabulous;
        }

        public void setFabulous(int fabulous) {
            this.fabulous = fabulous;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Assigns the field by its bare name, because the parameter is named checked rather than
         * isChecked and so no this. qualifier is needed.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setFabulousnum(String fabulousnum) {
            this.fabulousnum = fabulousnum;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getUimage() {
            return uimage;
        }

        public String getFabulousnum() {
            return fabulousnum;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCid() {
            return cid;
        }
    }
}
