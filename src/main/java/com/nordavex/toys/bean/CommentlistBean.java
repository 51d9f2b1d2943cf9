/*
 * Paged comment list: result holds ResultEntity rows, and each row has author fields, content,
 * dateline, fabulous and fabulousnumber kept as text, and a nested replylist. The top level has
 * the same shape as the other list beans here: an int code that defaults to 0 and pages as a
 * String. The nested types are non-static inner classes, so each ReplylistEntity is tied to a
 * ResultEntity, which is in turn tied to a CommentlistBean.
 */
package com.nordavex.toys.bean;

import java.util.List;

public class CommentlistBean {
    private List<ResultEntity> result;
    private int code;
    private String pages;

    public void setResult(List<ResultEntity> result){
        this.result = result;
    }
    public void setCode(int code){
        this.code = code;
    }
    public void setPages(String pages){
        this.pages = pages;
    }
    public List<ResultEntity> getResult(){
        return result;
    }
    public int getCode(){
        return code;
    }
    public String getPages(){
        return pages;
    }

    public class ResultEntity {
        private String comment_image;
        private String comment_username;
        /**
         * dateline is stored as an unparsed String, so any formatting or ordering by time is done
         * by whoever reads it.
         */
        private String dateline;
        private String tid;
        private String comment_uid;
        private String content;
        /**
         * cid has a getter and no setter, so Java code can only fill it through field-level
         * access, as a reflective JSON mapper does.
         */
        private String cid;
        /**
         * fabulous and fabulousnumber are both Strings. Comparing or counting with fabulousnumber
         * needs parsing first, and the caller must handle a null or non-numeric value.
         */
        private String fabulous;
        private String fabulousnumber;
        /**
         * Each comment carries its own reply list, and getReplylist returns it as stored, which
         * may be null.
         */
        private List<ReplylistEntity> replylist;

        public void setComment_image(String comment_image){
            this.comment_image = comment_image;
        }
        public void setComment_username(String comment_username){
            this.comment_username = comment_username;
        }
        public void setDateline(String dateline){
            this.dateline = dateline;
        }
        public void setTid(String tid){
            this.tid = tid;
        }
        public void setComment_uid(String comment_uid){
            this.comment_uid = comment_uid;
        }
        public void setContent(String content){
            this.content = content;
        }
        public void setFabulous(String fabulous){
            this.fabulous = fabulous;
        }
        public void setFabulousnumber(String fabulousnumber){
            this.fabulousnumber = fabulousnumber;
        }
        public String getComment_image(){
            return comment_image;
        }
        public String getComment_username(){
            return comment_username;
        }
        public String getDateline(){
            return dateline;
        }
        public String getTid(){
            return tid;
        }
        public String getComment_uid(){
            return comment_uid;
        }
        public String getContent(){
            return content;
        }
        public String getCid(){
            return cid;
        }
        public String getFabulous(){
            return fabulous;
        }
        public String getFabulousnumber(){
            return fabulousnumber;
        }
        public List<ReplylistEntity> getReplylist(){
            return replylist;
        }

        /**
         * Reply row nested inside one comment. All four fields are Strings that are reachable only
         * through getters, so buid compares as text, not as a number.
         */
        public class ReplylistEntity {
            private String buid;
            private String b_username;
            private String buimage;
            private String content;

            public String getBuid(){
                return buid;
            }
            public String getB_username(){
                return b_username;
            }
            public String getBuimage(){
                return buimage;
            }
            public String getContent(){
                return content;
            }
        }
    }
}
