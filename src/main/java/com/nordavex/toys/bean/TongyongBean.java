/*
 * Holds a generic reply whose success flag is the int status inside DataEntity, next to the
 * top-level code and message.
 */
package com.nordavex.toys.bean;

/**
 * 通用的返回：code，msg，data.status（1 表示成功）。
 */
public class TongyongBean {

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

    public class DataEntity {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
