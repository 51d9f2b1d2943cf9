/*
 * Holds the response to posting a reply: a msg string, an integer code, a MessageEntity with a
 * messageval and messagestr pair, and a DataEntity with a comment username, uid, image and a tid.
 * Each part is set and read on its own, and no setter touches another field.
 */
package com.nordavex.toys.bean;

public class ReplyBean {

    /**
     * Capitalised field name; its accessors are setMessage and getMessage, and it stays null until
     * setMessage is called.
     */
    private MessageEntity Message;
    private String msg;
    /**
     * Defaults to 0 until set.
     */
    private int code;
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(MessageEntity Message) {
        this.Message = Message;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public MessageEntity getMessage() {
        return Message;
    }

    /**
     * Non-static inner class; instances need an enclosing ReplyBean.
     */
    public  class MessageEntity {
        /**
         * messageval : reply_success
         * messagestr : 回复成功
         */

        private String messageval;
        private String messagestr;

        public void setMessageval(String messageval) {
            this.messageval = messageval;
        }

        public void setMessagestr(String messagestr) {
            this.messagestr = messagestr;
        }

        public String getMessageval() {
            return messageval;
        }

        public String getMessagestr() {
            return messagestr;
        }
    }

    /**
     * Also a non-static inner class; its accessors keep the underscore field names, such as
     * getComment_uid.
     */
    public class DataEntity {

        private String comment_username;
        private String comment_uid;
        private String comment_image;
        /**
         * Null until setTid runs.
         */
        private String tid;

        public String getComment_username() {
            return comment_username;
        }

        public void setComment_username(String comment_username) {
            this.comment_username = comment_username;
        }

        public String getComment_uid() {
            return comment_uid;
        }

        public void setComment_uid(String comment_uid) {
            this.comment_uid = comment_uid;
        }

        public String getComment_image() {
            return comment_image;
        }

        public void setComment_image(String comment_image) {
            this.comment_image = comment_image;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

    }
}
