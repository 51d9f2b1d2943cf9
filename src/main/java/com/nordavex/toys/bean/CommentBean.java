/*
 * Response holder with a top-level msg and code, a DataEntity made of comment_* fields plus tid,
 * and a MessageEntity of two strings. Setters and getters pass references straight through and
 * validate nothing. Unset nested objects therefore read as null, and code reads as 0.
 */
package com.nordavex.toys.bean;

public class CommentBean {
    private String msg;
    private int code;
    private DataEntity data;
    /**
     * This field alone starts with a capital M, so anything that maps by field name must use the
     * key Message, even though the accessors are setMessage and getMessage.
     */
    private MessageEntity Message;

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
     * Inner, non-static class. comment_uid and tid are Strings, so ids are stored and returned as
     * text, never as numbers.
     */
    public class DataEntity {
        private String comment_username;
        private String comment_uid;
        private String comment_image;
        private String tid;

        public void setComment_username(String comment_username) {
            this.comment_username = comment_username;
        }

        public void setComment_uid(String comment_uid) {
            this.comment_uid = comment_uid;
        }

        public void setComment_image(String comment_image) {
            this.comment_image = comment_image;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getComment_username() {
            return comment_username;
        }

        public String getComment_uid() {
            return comment_uid;
        }

        public String getComment_image() {
            return comment_image;
        }

        public String getTid() {
            return tid;
        }
    }

    /**
     * Both members are plain Strings, so any numeric meaning of messageval must be parsed by the
     * reader.
     */
    public class MessageEntity {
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
}
