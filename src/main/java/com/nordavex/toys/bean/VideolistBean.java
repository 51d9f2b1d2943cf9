/*
 * Paged list response with the same top-level shape as the other list beans: result, an int code
 * and a String pages. Each ResultEntity has the same six fields as the items of SearchBean1, in a
 * different order, with watchnumber and commentnumber as ints.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class VideolistBean {
    private List<ResultEntity> result;
    private int code;
    /**
     * pages is a String, unlike code, so callers convert it before any numeric use.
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
     * Inner class, so it holds a hidden reference to its VideolistBean. Until set, the ints
     * default to 0, and the Strings and imageUrl default to null.
     */
    public class ResultEntity {
        private int watchnumber;
        private List<String> imageUrl;
        private String title;
        private String type;
        private int commentnumber;
        private String tid;

        public void setWatchnumber(int watchnumber){
            this.watchnumber = watchnumber;
        }
        public void setImageUrl(List<String> imageUrl){
            this.imageUrl = imageUrl;
        }
        public void setTitle(String title){
            this.title = title;
        }
        public void setType(String type){
            this.type = type;
        }
        public void setCommentnumber(int commentnumber){
            this.commentnumber = commentnumber;
        }
        public void setTid(String tid){
            this.tid = tid;
        }
        public int getWatchnumber(){
            return watchnumber;
        }
        public List<String> getImageUrl(){
            return imageUrl;
        }
        public String getTitle(){
            return title;
        }
        public String getType(){
            return type;
        }
        public int getCommentnumber(){
            return commentnumber;
        }
        public String getTid(){
            return tid;
        }
    }
}
