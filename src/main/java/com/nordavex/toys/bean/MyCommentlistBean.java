/*
 * Holds one page of comments as an int code, a pages string and a list of ResultEntity rows, each
 * of which can carry its own list of ReplylistEntity replies. The structure is two levels deep:
 * bean, then comment, then reply. Each level is a non-static inner class of the one above, so a
 * reply object can only exist inside a comment object that itself belongs to a bean. No accessor
 * validates, copies or defaults anything.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class MyCommentlistBean {

    private int code;
    private String pages;
    private List<ResultEntity> result;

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

    public class ResultEntity {

        /**
         * comment_uid and comment_username sit beside uid and username, and the class keeps them
         * as separate values without linking them.
         */
        private String comment_uid;
        private String content;
        private String tid;
        private String comment_username;
        private String dateline;

        private String uid;
        private String uimage;
        private String username;
        private String cid;
        /**
         * replyTotal is a String kept apart from replylist. Nothing here keeps it equal to
         * replylist.size(), so a count of "5" can sit beside a list that holds fewer entries.
         */
        private String replyTotal;
        /**
         * Null until setReplylist runs. An empty list is a different state from null, so callers
         * should check for both before iterating.
         */
        private List<ResultEntity.ReplylistEntity> replylist;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setComment_username(String comment_username) {
            this.comment_username = comment_username;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setComment_uid(String comment_uid) {
            this.comment_uid = comment_uid;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        /**
         * Stores the given list reference, so later changes the caller makes to that list are seen
         * through getReplylist.
         */
        public void setReplylist(List<ResultEntity.ReplylistEntity> replylist) {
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

        public String getComment_username() {
            return comment_username;
        }

        public String getDateline() {
            return dateline;
        }

        public String getComment_uid() {
            return comment_uid;
        }

        public String getUimage() {
            return uimage;
        }

        public List<ResultEntity.ReplylistEntity> getReplylist() {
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
         * Inner class of ResultEntity, so constructing one needs a ResultEntity instance, as in
         * comment.new ReplylistEntity().
         */
        public class ReplylistEntity {

            private String buid;
            private String busername;
            /**
             * dateline is kept as a String exactly as set, and no date parsing or ordering happens
             * here.
             */
            private String dateline;
            private String buimage;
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
