package com.nordavex.toys.bean;

import java.util.List;

/**
 * Paged list response shaped like SearchBean1, whose items add a state field. Counts are ints and
 * default to 0 when unset. title, type, tid and state are Strings.
 */
public class TitlistBean {
    private List<ResultEntity> result;
    private int code;
    /**
     * pages is text, so convert it before comparing it with a page index.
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

    public class ResultEntity {
        private int watchnumber;
        private List<String> imageUrl;
        private String title;
        private int commentnumber;
        private String type;
        private String tid;
        /**
         * state is exposed through getState only, and no method here assigns it, so it stays null
         * unless the field is filled directly, as a reflective JSON parser does.
         */
        private String state;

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
        public String getState(){
            return state;
        }
    }
}
