/*
 * Holds one page of favourite albums: pages gives the page count as a String, and result lists the
 * albums, each with id, name, title, cover path and works count.
 */
package com.nordavex.toys.bean;

import java.util.List;

/**
 * 我的收藏专辑。albumid "0" 是默认专辑；aimageurl 是封面的相对路径（没有封面时为 ""）。
 */
public class collectionalbumBean {

    private String pages;
    private List<ResultEntity> result;

    public String getPages() {
        return pages;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * worksnum is a String, like every field here, so it needs parsing before use as a number.
     */
    public class ResultEntity {

        private String albumid;
        private String aname;
        private String atitle;
        private String aimageurl;
        private String worksnum;

        public String getAlbumid() {
            return albumid;
        }

        public String getAname() {
            return aname;
        }

        public String getAtitle() {
            return atitle;
        }

        public String getAimageurl() {
            return aimageurl;
        }

        public String getWorksnum() {
            return worksnum;
        }
    }
}
