/*
 * Holds a paged list of notices: an integer status code, a pages string and a list of ResultEntity
 * entries. Each entry keeps a uid and user image, a dateline, title, contents, details, a
 * detailsurl and an aid. The setters store these strings and the getters return them unchanged.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class NoticeBean {

    /**
     * result : [{"uid":"","dateline":"","detailsurl":"","contents":"","uimage":"","details":"","title":"","aid":""}]
     * code : 200
     * pages : 根据测试返回值修改
     */

    private List<ResultEntity> result;
    /**
     * Defaults to 0 until setCode runs.
     */
    private int code;
    private String pages;

    /**
     * Stores the given list reference directly; later edits to that list show through getResult.
     */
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
     * Inner class that is not static, so construction requires an existing NoticeBean as its
     * enclosing instance.
     */
    public  class ResultEntity {
        /**
         * uid :
         * dateline :
         * detailsurl :
         * contents :
         * uimage :
         * details :
         * title :
         * aid :
         */

        private String uid;
        private String dateline;
        /**
         * Both detailsurl and details are plain strings; nothing here checks that either is
         * present or well formed.
         */
        private String detailsurl;
        private String contents;
        private String uimage;
        private String details;
        private String title;
        /**
         * Null until setAid is called, like every other String field in this entry.
         */
        private String aid;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDetailsurl(String detailsurl) {
            this.detailsurl = detailsurl;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getUid() {
            return uid;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDetailsurl() {
            return detailsurl;
        }

        public String getContents() {
            return contents;
        }

        public String getUimage() {
            return uimage;
        }

        public String getDetails() {
            return details;
        }

        public String getTitle() {
            return title;
        }

        public String getAid() {
            return aid;
        }
    }
}
