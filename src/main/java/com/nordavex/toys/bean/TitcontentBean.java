/*
 * Holds one article reply: a numeric code and message at the top, with the article's id, title,
 * date and HTML body nested in DataEntity. Every field is read through a getter only.
 */
package com.nordavex.toys.bean;

/**
 * 文章内容：code 为 0 时 data 是文章（content 是 HTML），否则 msg 是原因。
 */
public class TitcontentBean {

    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing TitcontentBean instance.
     */
    public class DataEntity {

        private String aid;
        private String title;
        private String dateline;
        private String content;

        public String getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getDateline() {
            return dateline;
        }

        public String getContent() {
            return content;
        }
    }
}
