/* Stand-in for the Sohu Changyan comment SDK (see CyanSdk): the account handed to the comment service. */
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
