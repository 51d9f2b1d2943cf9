/*
 * status is a String, so success is a text comparison. data itself is null if the response omits
 * it.
 */
package com.nordavex.toys.bean;

/**
 * 意见反馈的返回：data.status（1 表示成功）。
 */
public class FeedbackBean {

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
