// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

/** One stored picture; with no upload server its url is the local file path. */
public class TIMImage {
    private final String url;
    private final long width, height, size;

    TIMImage(String url, long width, long height, long size) {
        this.url = url; this.width = width; this.height = height; this.size = size;
    }

    public String getUrl() { return url; }

    public long getWidth() { return width; }

    public long getHeight() { return height; }

    public long getSize() { return size; }
}
