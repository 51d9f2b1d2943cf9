/*
 * Same layout as SearchBean1 with one difference: commentnumber and watchnumber are Strings. An
 * unset count therefore reads as null instead of 0, and any arithmetic needs Integer.parseInt
 * first, e.g. "12" becomes 12. code stays an int and pages a String.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class SearchBean2 {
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

    /**
     * Non-static inner class, so each instance belongs to an enclosing SearchBean2.
     */
    public class ResultEntity {
        /**
         * These are text counters. A non-numeric value such as "abc" would make Integer.parseInt
         * throw NumberFormatException, so any parsing of them has to allow for that.
         */
        private String commentnumber;
        private String watchnumber;
        private List<String> imageUrl;
        private String title;
        private String type;
        private String tid;

        public void setCommentnumber(String commentnumber){
            this.commentnumber = commentnumber;
        }
        public void setWatchnumber(String watchnumber){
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
        public void setTid(String tid){
            this.tid = tid;
        }
        public String getCommentnumber(){
            return commentnumber;
        }
        public String getWatchnumber(){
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
        public String getTid(){
            return tid;
        }
    }
}
