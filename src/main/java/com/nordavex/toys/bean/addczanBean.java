/*
 * Holds the reply to a like: data carries the liked item's cid, the user id, the time and a String
 * status. The status is compared as text ("1"), not as a number.
 */
package com.nordavex.toys.bean;

/**
 * 点赞的返回：data 里是赞的 id、用户、时间和 status（1 表示成功）。
 */
public class addczanBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String cid;
        private String uid;
        private String dateline;
        private String status;

        public String getCid() {
            return cid;
        }

        public String getUid() {
            return uid;
        }

        public String getDateline() {
            return dateline;
        }

        public String getStatus() {
            return status;
        }
    }
}
