/*
 * Holds one page of a list response: a status code, a pages value kept as text, and a list of
 * ResultEntity rows, each describing one user with uid, uname, uimage, worksnumber, id and follow
 * strings.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class MyfollowBean2 {

    /**
     * The setter stores the caller's list itself, not a copy, and the getter returns it unchanged,
     * so it stays null if never set.
     */
    private List<ResultEntity> result;
    private int code;
    private String pages;

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getPages() {
        return pages;
    }

    /**
     * Inner, non-static class: each row keeps a reference to its MyfollowBean2 and needs one to be
     * constructed.
     */
    public  class ResultEntity {

        private String uid;
        private String uname;
        private String uimage;
        private String worksnumber;
        private String id;
        private String follow;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setWorksnumber(String worksnumber) {
            this.worksnumber = worksnumber;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getUimage() {
            return uimage;
        }

        public String getWorksnumber() {
            return worksnumber;
        }

        public String getId() {
            return id;
        }

        public String getFollow() {
            return follow;
        }
    }
}
