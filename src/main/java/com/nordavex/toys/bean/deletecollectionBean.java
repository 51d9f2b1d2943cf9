/*
 * Holds a reply whose only content is data.status, a String, so success is checked as text.
 */
package com.nordavex.toys.bean;

/**
 * 取消收藏的返回（观看计数也用它）：data.status（1 表示成功）。
 */
public class deletecollectionBean {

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
