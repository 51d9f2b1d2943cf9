/* Stand-in for the Sohu Changyan comment SDK (see CyanSdk): the comment count of a topic. */
package com.sohu.cyan.android.sdk.http.response;

public class TopicCountResp {
    public int count;
}
