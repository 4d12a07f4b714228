/*
 * Plain holder for an image's resource id, URL, scale ratio and marked points; it is not
 * parcelable.
 */
package com.dj.health.bean;

import java.util.ArrayList;

//{"name":"图片1","pointList":[{"x":827,"y":999,"clazz":"0"},{"x":998,"y":1097,"clazz":"1"}],"size":{"width":4032,"height":3024}}
public class ImgSimple {
    public int resourceId;
    public String url;
    public float scale;//（原图大小/缩略图大小）
    public ArrayList<PointSimple> pointSimples;
}
