/*
 * Holds one page of likes on the user's works: a String page count and entries with the liker's
 * id, name and avatar, the date, and the work's type, image and id.
 */
package com.nordavex.toys.bean;

import java.util.List;

/**
 * 我的作品收到的赞。type：1 视频，2 图片。
 */
public class zanlistBean {

    private String pages;
    private List<ResultEntity> result;

    public String getPages() {
        return pages;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public class ResultEntity {

        private String uid;
        private String uname;
        private String uimage;
        private String dateline;
        /**
         * type stays a String, so the video or picture check is a text comparison against "1" or
         * "2".
         */
        private String type;
        private String imageurl;
        private String worksid;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getUimage() {
            return uimage;
        }

        public String getDateline() {
            return dateline;
        }

        public String getType() {
            return type;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getWorksid() {
            return worksid;
        }
    }
}
