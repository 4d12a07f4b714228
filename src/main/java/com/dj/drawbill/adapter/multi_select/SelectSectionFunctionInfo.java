package com.dj.drawbill.adapter.multi_select;

/**
 * One picked section: the first-level node (parent), the second-level node (child, not used by the
 * two-level dialogs) and the method (function), with the combined id and display name the dialogs
 * build. Two picks are equal when their combined ids match.
 */
public class SelectSectionFunctionInfo {
    public String id;
    public String name;
    public boolean isSelect;
    public SectionFunctionInfo parent;
    public SectionFunctionInfo child;
    public SectionFunctionInfo function;

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SelectSectionFunctionInfo)) {
            return false;
        }
        String otherId = ((SelectSectionFunctionInfo) obj).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
