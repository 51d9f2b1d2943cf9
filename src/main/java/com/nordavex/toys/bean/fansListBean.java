/*
 * Holds one page of followers: a String page count and a list of entries with user id, name,
 * avatar, date and an int follow state.
 */
package com.nordavex.toys.bean;

import java.util.List;

/**
 * 我的粉丝。follow：0 没有回粉，1 已关注，2 互相关注。
 */
public class fansListBean {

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
        private int follow;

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

        public int getFollow() {
            return follow;
        }

        /**
         * This is the only setter in these entries, so the follow state can be changed in place,
         * for example to 2 after following back, without fetching the page again.
         */
        public void setFollow(int follow) {
            this.follow = follow;
        }
    }
}
