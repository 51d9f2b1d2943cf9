/*
 * A response model read only through getters. Both values arrive as strings, so the caller parses
 * the count and compares state as text.
 */
package com.nordavex.toys.bean;

/**
 * 一条评论的点赞：data.fabulousnumber 点赞数，data.state 是否已赞（"0"/"1"）。
 */
public class ComFabulous {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {

        private String fabulousnumber;
        private String state;

        public String getFabulousnumber() {
            return fabulousnumber;
        }

        public String getState() {
            return state;
        }
    }
}
