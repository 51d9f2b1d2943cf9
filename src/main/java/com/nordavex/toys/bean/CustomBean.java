package com.nordavex.toys.bean;

/**
 * 分类（私人定制的兴趣、发布时的类别）：id 和名称。
 */
public class CustomBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
