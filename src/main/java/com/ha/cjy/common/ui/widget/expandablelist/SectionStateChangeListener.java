/*
 * Single callback carrying the section and the open state it should take.
 */
package com.ha.cjy.common.ui.widget.expandablelist;

/** 分组要展开（isOpen 为 true）或收起 */
public interface SectionStateChangeListener {

    void onSectionStateChanged(Section section, boolean isOpen);
}
