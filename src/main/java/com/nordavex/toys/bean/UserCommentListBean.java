/*
 * Holds a paged list of comments, each with its own nested list of replies. The outer bean keeps
 * an integer code, a pages string and a list of ResultEntity comments. Each comment keeps its
 * author fields, content, dateline, tid, cid, a replyTotal string, a zanFocus flag and a list of
 * ReplylistEntity replies. Replies are inner instances of a comment, so building one needs that
 * comment object first.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class UserCommentListBean {

    private List<ResultEntity> result;
    /**
     * Defaults to 0 until setCode runs.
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

        private String uid;
        private String dateline;
        private String uimage;
        /**
         * Null until setReplylist runs; getReplylist returns the stored list itself, so adding to
         * it changes this comment's replies.
         */
        private List<ReplylistEntity> replylist;
        /**
         * A String count that is set separately from replylist, so it need not equal the size of
         * that list.
         */
        private String replyTotal;
        private String tid;
        private String content;
        private String username;
        private String cid;
        /**
         * A boolean that defaults to false and is changed only through setZanFocus; the getter is
         * named isZanFocus, following the boolean getter convention.
         */
        private boolean zanFocus;

        public boolean isZanFocus() {
            return zanFocus;
        }

        public void setZanFocus(boolean zanFocus) {
            this.zanFocus = zanFocus;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setReplylist(List<ReplylistEntity> replylist) {
            this.replylist = replylist;
        }

        public void setReplyTotal(String replyTotal) {
            this.replyTotal = replyTotal;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getUid() {
            return uid;
        }

        public String getDateline() {
            return dateline;
        }

        public String getUimage() {
            return uimage;
        }

        public List<ReplylistEntity> getReplylist() {
            return replylist;
        }

        public String getReplyTotal() {
            return replyTotal;
        }

        public String getTid() {
            return tid;
        }

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getCid() {
            return cid;
        }

        /**
         * Nested two levels deep and not static, so each reply instance is bound to a
         * ResultEntity, which is itself bound to a UserCommentListBean.
         */
        public  class ReplylistEntity {

            private String buid;
            private String buimage;
            private String busername;
            /**
             * Separate from the enclosing comment's own dateline and content fields even though
             * the names match; inside this class the names refer to the reply's fields.
             */
            private String dateline;
            private String content;

            public void setBuid(String buid) {
                this.buid = buid;
            }

            public void setBusername(String busername) {
                this.busername = busername;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setBuimage(String buimage) {
                this.buimage = buimage;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getBuid() {
                return buid;
            }

            public String getBusername() {
                return busername;
            }

            public String getDateline() {
                return dateline;
            }

            public String getBuimage() {
                return buimage;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
