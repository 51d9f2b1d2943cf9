/*
 * Holds one page of work entries as an int code, a pages string and a list of ResultEntity items.
 * Each item is a handful of strings that are stored and returned unchanged, and any field left
 * unset reads as null.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class FollowuworksBean {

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
     * Non-static inner class, so each entry needs an enclosing FollowuworksBean to be constructed.
     */
    public class ResultEntity {

        private String title;
        private String vid;
        private String imageurl;
        /**
         * fabulousnum is text, and nothing here checks that it is numeric, so a null or empty
         * value reaches callers as is.
         */
        private String fabulousnum;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setFabulousnum(String fabulousnum) {
            this.fabulousnum = fabulousnum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVid() {
            return vid;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getFabulousnum() {
            return fabulousnum;
        }

        public String getTitle() {
            return title;
        }
    }
}
