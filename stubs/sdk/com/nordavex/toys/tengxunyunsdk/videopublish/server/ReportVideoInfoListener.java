/* Stand-in for the Tencent UGC demo's report listener (see VideoDataMgr). */
package com.nordavex.toys.tengxunyunsdk.videopublish.server;

public interface ReportVideoInfoListener {
    void onFail(int errCode);

    void onSuccess();
}
