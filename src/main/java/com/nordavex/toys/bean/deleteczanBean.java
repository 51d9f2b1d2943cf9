/*
 * Holds the reply to removing a like; its single value is the String data.status.
 */
package com.nordavex.toys.bean;

/**
 * 取消点赞的返回：data.status（1 表示成功）。
 */
public class deleteczanBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String status;

        public String getStatus() {
            return status;
        }
    }
}
