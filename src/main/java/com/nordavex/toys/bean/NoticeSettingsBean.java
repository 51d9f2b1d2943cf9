/*
 * Holds four switches under data, each a string rather than a boolean, so callers compare it with
 * "1". A field missing from the response stays null, and getData is null if data is absent.
 */
package com.nordavex.toys.bean;

/**
 * 通知设置：推送、喜欢、评论、关注各一个开关（"0"/"1"）。
 */
public class NoticeSettingsBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String push;
        private String like;
        private String comment;
        private String follow;

        public String getPush() {
            return push;
        }

        public String getLike() {
            return like;
        }

        public String getComment() {
            return comment;
        }

        public String getFollow() {
            return follow;
        }
    }
}
