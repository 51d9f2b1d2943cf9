/* Stand-in for the Tencent UGC demo's signature listener (see VideoDataMgr). */
package com.nordavex.toys.tengxunyunsdk.videopublish.server;

public interface PublishSigListener {
    void onSuccess(String signature);

    void onFail(int errCode);
}
