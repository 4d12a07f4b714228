/*
 * Two overloads let a caller tell item taps from section taps by argument type.
 */
package com.ha.cjy.common.ui.widget.expandablelist;

/** 可展开列表的点击：点子项或点分组 */
public interface ExpandableListItemClickListener {

    void itemClicked(Item item);

    void itemClicked(Section section);
}
