/*
 * Callers detect success by comparing the text of data.message. A missing data object leaves
 * getData returning null.
 */
package com.nordavex.toys.bean;

/**
 * 发布的返回：data.message（“发布成功”表示成功）。
 */
public class FabuBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
