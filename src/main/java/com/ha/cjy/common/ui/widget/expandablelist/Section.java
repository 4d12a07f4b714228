/*
 * Mutable public fields; items uses the raw Item type, so the children's data is untyped.
 */
package com.ha.cjy.common.ui.widget.expandablelist;

import java.util.List;

/** 可展开列表里的一个分组：id、是否展开、数据和它的子项 */
public class Section<T> {
    public int id;
    public boolean isExpanded;
    public T data;
    public List<Item> items;
}
