/* Stand-in for the Umeng share SDK (see ShareAction): the thumbnail of a share, from a resource. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
