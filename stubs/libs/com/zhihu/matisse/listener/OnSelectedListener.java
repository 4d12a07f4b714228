// Stand-in for Matisse (com.zhihu.matisse, not served by any registry here):
// told the picked files' URIs and paths each time the selection changes.
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
