/*
 * Holds a paged list of recommended entries: an integer code, a pages string and a list of
 * ResultEntity rows, each with a watch count, a comment count, a title, a type, a tid and a list
 * of image URLs.
 */
package com.nordavex.toys.bean;

import java.util.List;

/**
 * 视频大数据推荐
 */
public class VideoRecommendlist {

    private List<ResultEntity> result;
    /**
     * 0 until setCode runs.
     */
    private int code;
    private String pages;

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
     * Non-static inner class, so rows need an enclosing VideoRecommendlist to be created.
     */
    public  class ResultEntity {

        /**
         * Counts here are strings; parse them before summing or sorting.
         */
        private String watchnumber;
        /**
         * The one field that is a List of strings rather than a single string; it is null until
         * set, and the stored list is returned as is.
         */
        private List<String> imageUrl;
        private String commentnumber;
        private String title;
        private String type;
        private String tid;

        public void setWatchnumber(String watchnumber) {
            this.watchnumber = watchnumber;
        }

        public void setImageUrl(List<String> imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCommentnumber(String commentnumber) {
            this.commentnumber = commentnumber;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getWatchnumber() {
            return watchnumber;
        }

        public List<String> getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getCommentnumber() {
            return commentnumber;
        }

        public String getType() {
            return type;
        }

        public String getTid() {
            return tid;
        }
    }

}
