/*
 * Holds one category tag as two read-only strings, id and name.
 */
package com.nordavex.toys.bean;

/**
 * 分类标签：id 和名称。
 */
public class TitnameBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
