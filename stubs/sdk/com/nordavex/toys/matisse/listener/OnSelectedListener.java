/* Stand-in for the picker's selection listener (see Matisse). */
package com.nordavex.toys.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
