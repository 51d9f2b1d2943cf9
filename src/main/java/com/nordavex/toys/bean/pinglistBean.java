/*
 * Holds one page of comments on the user's works: a String page count, then entries. Each entry
 * carries the commenter's name and avatar, the text, date, work type, work image and id, plus the
 * replies under that comment.
 */
package com.nordavex.toys.bean;

import java.util.List;

/**
 * 我的作品收到的评论和评论下的回复。type：1 视频，2 图片。
 */
public class pinglistBean {

    private String pages;
    private List<ResultEntity> result;

    public String getPages() {
        return pages;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public class ResultEntity {

        private String comment_username;
        private String comment_image;
        private String content;
        private String dateline;
        private String type;
        private String imageurl;
        private String worksid;
        /**
         * Each reply gives only the replier's name and text, with no date or avatar of its own.
         */
        private List<ReplylistEntity> replylist;

        public String getComment_username() {
            return comment_username;
        }

        public String getComment_image() {
            return comment_image;
        }

        public String getContent() {
            return content;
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

        public List<ReplylistEntity> getReplylist() {
            return replylist;
        }

        /**
         * Non-static inner class of ResultEntity, which is itself inner to pinglistBean, so an
         * instance needs both enclosing objects.
         */
        public class ReplylistEntity {

            private String b_username;
            private String content;

            public String getB_username() {
                return b_username;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
