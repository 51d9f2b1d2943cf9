/*
 * Holds one topic entry, an id and a title, both read-only strings.
 */
package com.nordavex.toys.bean;

/**
 * 话题：id，title。接口返回它的数组。
 */
public class TopiclistBean {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
