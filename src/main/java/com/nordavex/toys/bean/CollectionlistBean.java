/*
 * Paged list response: a result list of ResultEntity items plus an int code and a pages value. The
 * accessors only store and return references, so an unset result stays null rather than empty, and
 * code defaults to 0.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class CollectionlistBean {
    private List<ResultEntity> result;
    private int code;
    /**
     * pages is a String, so any page arithmetic needs the caller to parse it first.
     */
    private String pages;

    public void setResult(List<ResultEntity> result){
        this.result = result;
    }
    public void setCode(int code){
        this.code = code;
    }
    public void setPages(String pages){
        this.pages = pages;
    }
    public List<ResultEntity> getResult(){
        return result;
    }
    public int getCode(){
        return code;
    }
    public String getPages(){
        return pages;
    }

    /**
     * Per-item record with type as an int; imageUrl can carry several image strings for one item.
     */
    public class ResultEntity {
        private String tid;
        private List<String> imageUrl;
        private int type;
        private String title;

        public void setTid(String tid){
            this.tid = tid;
        }
        public void setImageUrl(List<String> imageUrl){
            this.imageUrl = imageUrl;
        }
        public void setType(int type){
            this.type = type;
        }
        public void setTitle(String title){
            this.title = title;
        }
        public String getTid(){
            return tid;
        }
        public List<String> getImageUrl(){
            return imageUrl;
        }
        public int getType(){
            return type;
        }
        public String getTitle(){
            return title;
        }
    }
}
