/*
 * Stand-in for the Tencent UGC demo's loading dialog (com.nordavex.toys.tengxunyunsdk, demo code that
 * no registry serves): a plain progress dialog with a message.
 */
package com.nordavex.toys.tengxunyunsdk.common.view;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog {
    private ProgressDialog dialog;

    public void createLoadingDialog(Context context, String msg) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
