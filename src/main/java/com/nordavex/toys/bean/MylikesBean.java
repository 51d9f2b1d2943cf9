/*
 * Carries a paged list of liked works: an integer status code, a pages string and a list of
 * ResultEntity rows, each with a work id, image URL, like count, type and title, all held as
 * strings.
 */
package com.nordavex.toys.bean;

import java.util.List;

/**
 * 我的点赞信息
 */
public class MylikesBean {

    private List<ResultEntity> result;
    /**
     * Defaults to 0 until setCode is called.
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

    public  class ResultEntity {

        private String worksid;
        private String imageurl;
        /**
         * The like count is a String, so it is null when unset and must be parsed before any
         * numeric use.
         */
        private String fabulousnum;
        /**
         * Unlike MyworksBean, type here is a String rather than an int.
         */
        private String type;
        private String title;

        public void setWorksid(String worksid) {
            this.worksid = worksid;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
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

        public String getWorksid() {
            return worksid;
        }

        public String getImageurl() {
            return imageurl;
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
    }
}
