// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private final List<TIMImage> images = new ArrayList<>();

    public TIMElemType getType() { return TIMElemType.Image; }

    /** The picture stays where it is: its size is read from the file and its url is the path. */
    public void setPath(String path) {
        this.path = path;
        images.clear();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        images.add(new TIMImage(path, Math.max(o.outWidth, 0), Math.max(o.outHeight, 0), new File(path).length()));
    }

    public String getPath() { return path; }

    public List<TIMImage> getImageList() { return images; }
}
