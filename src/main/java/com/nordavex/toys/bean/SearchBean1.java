/*
 * Paged search response with an int code, a String pages and a result list of ResultEntity. Each
 * item has watchnumber and commentnumber as ints, so an item whose counts are never set reports 0
 * rather than null. title, type and tid are Strings.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class SearchBean1 {
    private List<ResultEntity> result;
    private int code;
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

    public class ResultEntity {
        /**
         * These counts are ints here, while SearchBean2 uses the same names as Strings, so code
         * moving values between the two beans must convert them.
         */
        private int watchnumber;
        /**
         * imageUrl is a list, so one item can carry zero, one or several image strings; the getter
         * returns the stored list or null.
         */
        private List<String> imageUrl;
        private String title;
        private int commentnumber;
        private String type;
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
        public void setCommentnumber(int commentnumber){
            this.commentnumber = commentnumber;
        }
        public void setType(String type){
            this.type = type;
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
        public int getCommentnumber(){
            return commentnumber;
        }
        public String getType(){
            return type;
        }
        public String getTid(){
            return tid;
        }
    }
}
