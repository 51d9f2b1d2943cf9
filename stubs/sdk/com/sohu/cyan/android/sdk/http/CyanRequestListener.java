/* Stand-in for the Sohu Changyan comment SDK (see CyanSdk): the answer of a request to the comment service. */
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
    void onRequestSucceeded(T data);

    void onRequestFailed(CyanException e);
}
