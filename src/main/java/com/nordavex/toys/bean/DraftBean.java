/*
 * A draft model with getters only. Fields missing from the stored JSON stay null, and uid stays 0.
 * content and imageurl are lists, so callers must check them for null before iterating.
 */
package com.nordavex.toys.bean;

import java.util.List;

/**
 * 本地草稿（TotalApi 里的 JSON）：type "1" 视频，"2" 随笔，"3" 照片。
 */
public class DraftBean {

    private List<String> content;
    private String type;
    private int uid;
    private String title;
    private String videourl;
    private String topic;
    private String position;
    private List<String> imageurl;

    public List<String> getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getTopic() {
        return topic;
    }

    public String getPosition() {
        return position;
    }

    public List<String> getImageurl() {
        return imageurl;
    }
}
