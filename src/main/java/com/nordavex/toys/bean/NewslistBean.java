/*
 * Holds a paged list of news items: an integer status code, a pages string and a list of
 * ResultEntity entries. Each entry carries a uid and uimage, a dateline, title, contents, an id, a
 * newadd value and an h5 value, all stored and returned as plain strings with no parsing or
 * validation.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class NewslistBean {

    /**
     * result : [{"uid":"","dateline":"","contents":"","uimage":"","newadd":"","id":"","title":"","h5":""}]
     * code : 200
     * pages : 根据测试返回值修改
     */

    private List<ResultEntity> result;
    /**
     * Defaults to 0 when setCode is never called.
     */
    private int code;
    /**
     * Kept as a String, so page arithmetic needs a parse, and an absent value reads as null.
     */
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
     * Non-static inner class; each instance is tied to an enclosing NewslistBean, which must exist
     * before an entry can be created with new.
     */
    public  class ResultEntity {
        /**
         * uid :
         * dateline :
         * contents :
         * uimage :
         * newadd :
         * id :
         * title :
         * h5 :
         */

        private String uid;
        /**
         * The dateline is held as text, so ordering entries by time requires converting it first.
         */
        private String dateline;
        private String contents;
        private String uimage;
        private String newadd;
        private String id;
        private String title;
        private String h5;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setNewadd(String newadd) {
            this.newadd = newadd;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public String getUid() {
            return uid;
        }

        public String getDateline() {
            return dateline;
        }

        public String getContents() {
            return contents;
        }

        public String getUimage() {
            return uimage;
        }

        public String getNewadd() {
            return newadd;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getH5() {
            return h5;
        }
    }
}
