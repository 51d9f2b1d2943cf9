/*
 * Wraps a single record instead of a list: an int code, a msg string and one DataEntity whose
 * sixteen string fields are stored and returned without checks. A caller reads getData() and must
 * handle null, because data stays null until setData runs. code defaults to 0 and msg to null.
 */
package com.nordavex.toys.bean;

public class InformalBean1 {

    private int code;
    /**
     * One object rather than a list, unlike the paged beans that carry result lists and a pages
     * field.
     */
    private DataEntity data;
    private String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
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

    /**
     * Non-static inner class, so building a DataEntity requires an InformalBean1 instance, as in
     * outer.new DataEntity().
     */
    public class DataEntity {

        private String category;
        private String collection;
        /**
         * Values that look numeric, such as collectionnumber, commentnumber, fabulousnumber and
         * sharenumber, are Strings. Integer.parseInt turns "7" into 7, but null or empty text
         * makes it throw NumberFormatException.
         */
        private String collectionnumber;
        private String commentnumber;
        private String contents;
        private String fabulous;
        private String fabulousnumber;
        private String follow;
        /**
         * imageurl is one String here, while InformalBean2.DataEntity keeps a List<String> under
         * the same name, so code that moves between the two types cannot share this accessor.
         */
        private String imageurl;
        private String sharenumber;
        /**
         * tid is an opaque string, and no format or uniqueness is checked.
         */
        private String tid;
        private String title;
        private String topic;
        private String uid;
        private String uimage;
        /**
         * uimage and uname are independent of uid, and nothing links them or validates them
         * together.
         */
        private String uname;

        /**
         * Getters return the stored reference directly, so a field that was never set yields null.
         */
        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public void setCollectionnumber(String collectionnumber) {
            this.collectionnumber = collectionnumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public void setCommentnumber(String commentnumber) {
            this.commentnumber = commentnumber;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setFabulousnumber(String fabulousnumber) {
            this.fabulousnumber = fabulousnumber;
        }

        public void setSharenumber(String sharenumber) {
            this.sharenumber = sharenumber;
        }

        public void setFabulous(String fabulous) {
            this.fabulous = fabulous;
        }

        public String getUname() {
            return uname;
        }

        public String getUimage() {
            return uimage;
        }

        public String getCollection() {
            return collection;
        }

        public String getCollectionnumber() {
            return collectionnumber;
        }

        public String getTitle() {
            return title;
        }

        public String getFollow() {
            return follow;
        }

        public String getCommentnumber() {
            return commentnumber;
        }

        public String getTid() {
            return tid;
        }

        public String getUid() {
            return uid;
        }

        public String getContents() {
            return contents;
        }

        public String getTopic() {
            return topic;
        }

        public String getFabulousnumber() {
            return fabulousnumber;
        }

        public String getSharenumber() {
            return sharenumber;
        }

        public String getFabulous() {
            return fabulous;
        }
    }
}
