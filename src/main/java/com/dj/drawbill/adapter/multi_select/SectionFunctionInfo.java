/*
 * Node of the section tree parsed from JSON, holding an id, a display name, nested children and a
 * selection flag that the list adapter reads to colour rows. It is a Parcelable, and its children
 * are written recursively. Equality and hash depend on the id alone, so lists and sets treat two
 * nodes with the same id as one.
 */
package com.dj.drawbill.adapter.multi_select;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SectionFunctionInfo implements Parcelable {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "children")
    private List<SectionFunctionInfo> children;
    /**
     * Has no JSONField mapping, unlike the fields above, and is parcelled as a single byte: 1 for
     * selected, 0 otherwise.
     */
    private boolean isSelect;

    public SectionFunctionInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misreads every later field.
     */
    protected SectionFunctionInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Uses this class's CREATOR, so each child is rebuilt through this same constructor; a
        // null list written by writeTypedList comes back as null.
        children = in.createTypedArrayList(CREATOR);
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(children);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SectionFunctionInfo> CREATOR = new Creator<SectionFunctionInfo>() {
        @Override
        public SectionFunctionInfo createFromParcel(Parcel in) {
            return new SectionFunctionInfo(in);
        }

        @Override
        public SectionFunctionInfo[] newArray(int size) {
            return new SectionFunctionInfo[size];
        }
    };

    /**
     * Replaces a null id with an empty string and keeps it, so after this call equals no longer
     * matches this node to one whose id is still null.
     */
    public String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SectionFunctionInfo> getChildren() {
        return children;
    }

    public void setChildren(List<SectionFunctionInfo> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public SectionFunctionInfo(String id, String name, List<SectionFunctionInfo> children, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.children = children;
        this.isSelect = isSelect;
    }

    /**
     * Two nodes are equal when their ids match; name, children and selection are ignored. The id
     * field is read directly, so two null ids match and a null id never equals a non-null one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof SectionFunctionInfo) {
            SectionFunctionInfo functionInfo = (SectionFunctionInfo) obj;
            if (this.id == null ? functionInfo.id == null : this.id.equals(functionInfo.id)) {
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
