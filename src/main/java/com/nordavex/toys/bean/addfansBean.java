/*
 * Holds one unread count, kept as a String in data.fansnumber, so it must be parsed before any
 * arithmetic.
 */
package com.nordavex.toys.bean;

/**
 * 未读数：新粉丝、新赞和新评论的个数都放在 data.fansnumber。
 */
public class addfansBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String fansnumber;

        public String getFansnumber() {
            return fansnumber;
        }
    }
}
