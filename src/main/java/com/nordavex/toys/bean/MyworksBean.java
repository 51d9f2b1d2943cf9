/*
 * Carries a paged list of works: a status code, a pages string and a list of ResultEntity rows
 * holding a work id, an image URL, an integer type and a newaddnum value.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class MyworksBean {

    /**
     * result : [{"worksid":"","imageurl":"","type":"","newaddnum":""}]
     * code : 200
     * pages : 根据测试返回值修改
     */

    private List<ResultEntity> result;
    /**
     * Stays 0 until set, so callers comparing it with a success code cannot tell an unset code
     * from a 0 code.
     */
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

    public  class ResultEntity {
        /**
         * worksid :
         * imageurl :
         * type :
         * newaddnum :
         */

        private String worksid;
        private String imageurl;
        /**
         * An int, unlike the String type fields in the other list beans, so it reads 0 rather than
         * null when never set.
         */
        private int type;
        private String newaddnum;

        public void setWorksid(String worksid) {
            this.worksid = worksid;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setNewaddnum(String newaddnum) {
            this.newaddnum = newaddnum;
        }

        public String getWorksid() {
            return worksid;
        }

        public String getImageurl() {
            return imageurl;
        }

        public int getType() {
            return type;
        }

        public String getNewaddnum() {
            return newaddnum;
        }
    }
}
