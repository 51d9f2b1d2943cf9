/*
 * Mutable data holder with two sections: a PiclistEntity with num, http and a list of strings, and
 * an AdlistEntity with six string fields. Getters return the stored references as they are, with
 * no copying, parsing or null checks. So a section that was never set reads as null, and a caller
 * that changes the list returned by getList changes the bean itself.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class BaobeiBean {
    private PiclistEntity piclist;
    private AdlistEntity adlist;

    public void setPiclist(PiclistEntity piclist){
        this.piclist = piclist;
    }
    public void setAdlist(AdlistEntity adlist){
        this.adlist = adlist;
    }
    public PiclistEntity getPiclist(){
        return piclist;
    }
    public AdlistEntity getAdlist(){
        return adlist;
    }

    /**
     * Non-static inner class, so Java code creating one needs an enclosing bean, as in bean.new
     * PiclistEntity(). num is kept as a String and is never turned into a number here.
     */
    public class PiclistEntity {
        private String num;
        private String http;
        private List<String> list;

        public void setNum(String num){
            this.num = num;
        }
        public void setHttp(String http){
            this.http = http;
        }
        public void setList(List<String> list){
            this.list = list;
        }
        public String getNum(){
            return num;
        }
        public String getHttp(){
            return http;
        }
        public List<String> getList(){
            return list;
        }
    }

    /**
     * Every field is an unchecked String, urltype and type included. Any meaning given to their
     * values is left to the code that reads them.
     */
    public class AdlistEntity {
        private String planid;
        private String urltype;
        private String name;
        private String title;
        private String type;
        private String url;

        public void setPlanid(String planid){
            this.planid = planid;
        }
        public void setUrltype(String urltype){
            this.urltype = urltype;
        }
        public void setName(String name){
            this.name = name;
        }
        public void setTitle(String title){
            this.title = title;
        }
        public void setType(String type){
            this.type = type;
        }
        public void setUrl(String url){
            this.url = url;
        }
        public String getPlanid(){
            return planid;
        }
        public String getUrltype(){
            return urltype;
        }
        public String getName(){
            return name;
        }
        public String getTitle(){
            return title;
        }
        public String getType(){
            return type;
        }
        public String getUrl(){
            return url;
        }
    }
}
