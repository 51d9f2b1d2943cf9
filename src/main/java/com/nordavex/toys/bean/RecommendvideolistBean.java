/*
 * Holds a paged list of recommended videos: an integer status code, a pages string and a list of
 * ResultEntity rows. Each row carries vid, uid, uname, uimage, imageurl, title, fabulousnumber and
 * fabulous values, all as strings.
 */
package com.nordavex.toys.bean;

import java.util.List;

/***
 * 视频大数据推荐实体类
 */
public class RecommendvideolistBean {

    /**
     * result : [{"vid":"","uid":"","uname":"","imageurl":"","uimage":"","fabulousnumber":"","title":"","fabulous":""}]
     * code : 200
     * pages : 根据测试返回值修改
     */

    private List<ResultEntity> result;
    /**
     * 0 until set by setCode.
     */
    private int code;
    /**
     * The page count arrives as a String and is returned unconverted.
     */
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
     * Non-static inner class, so each row holds a reference to its RecommendvideolistBean and
     * cannot be created without one.
     */
    public  class ResultEntity {
        /**
         * vid :
         * uid :
         * uname :
         * imageurl :
         * uimage :
         * fabulousnumber :
         * title :
         * fabulous :
         */

        private String vid;
        private String uid;
        private String uname;
        private String imageurl;
        private String uimage;
        /**
         * A count kept as a String; it is null when unset and needs parsing before numeric use.
         */
        private String fabulousnumber;
        private String title;
        /**
         * Separate from fabulousnumber: the two fields are set and read independently, and nothing
         * keeps them consistent with each other.
         */
        private String fabulous;

        public String getFabulous() {
            return fabulous;
        }
        public void setFabulous(String fabulous) {
            this.fabulous = fabulous;
        }
        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setFabulousnumber(String fabulousnumber) {
            this.fabulousnumber = fabulousnumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVid() {
            return vid;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getUimage() {
            return uimage;
        }

        public String getFabulousnumber() {
            return fabulousnumber;
        }


        public String getTitle() {
            return title;
        }

    }
}
