package com.nordavex.toys.bean;

/**
 * 分类（兴趣）：id，name。接口返回它的数组。
 */
public class CustomBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
