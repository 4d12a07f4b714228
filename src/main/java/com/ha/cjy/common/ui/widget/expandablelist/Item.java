/*
 * Plain holder with one public field, typed by the parameter.
 */
package com.ha.cjy.common.ui.widget.expandablelist;

/** 可展开列表里的一个子项，data 是它的数据 */
public class Item<T> {
    public T data;
}
