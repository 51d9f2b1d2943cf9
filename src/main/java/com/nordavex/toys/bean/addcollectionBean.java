/*
 * Holds the reply to adding a favourite. The only top-level field is data, and its status is a
 * String, so it must be compared as text, e.g. "1".equals(status).
 */
package com.nordavex.toys.bean;

/**
 * 收藏的返回：data 里是收藏的 id、用户、时间和 status（1 表示成功）。
 */
public class addcollectionBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String aid;
        private String uid;
        private String dateline;
        private String status;

        public String getAid() {
            return aid;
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
