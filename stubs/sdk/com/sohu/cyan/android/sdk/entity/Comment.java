/* Stand-in for the Sohu Changyan comment SDK (see CyanSdk): one comment and its author. */
package com.sohu.cyan.android.sdk.entity;

public class Comment {
    public Passport passport;
    public long create_time;
    public String content;

    public static class Passport {
        public String img_url;
        public String isv_refer_id;
        public String nickname;
    }
}
