/*
 * Carries one page of chat results: three paging ints, then the returned chat items, then the chat
 * members, parcelled and read in that fixed order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.ChatMemberInfo;
import com.dj.health.bean.ChatReturnItemInfo;

import java.util.List;

public class GetChatResponseInfo implements Parcelable {
    public int totalRecords;
    public int totalPages;
    public int currentPage;
    public List<ChatReturnItemInfo> items;
    public List<ChatMemberInfo> members;

    /**
     * This constructor, the only one, takes a Parcel. Fields come back in writeToParcel's order,
     * and a list written as null is read back as null.
     */
    protected GetChatResponseInfo(Parcel in) {
        totalRecords = in.readInt();
        totalPages = in.readInt();
        currentPage = in.readInt();
        items = in.createTypedArrayList(ChatReturnItemInfo.CREATOR);
        members = in.createTypedArrayList(ChatMemberInfo.CREATOR);
    }

    public static final Creator<GetChatResponseInfo> CREATOR = new Creator<GetChatResponseInfo>() {
        @Override
        public GetChatResponseInfo createFromParcel(Parcel in) {
            return new GetChatResponseInfo(in);
        }

        @Override
        public GetChatResponseInfo[] newArray(int size) {
            return new GetChatResponseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalRecords);
        dest.writeInt(totalPages);
        dest.writeInt(currentPage);
        // items goes before members on both sides. Both are typed lists, so each is read with its
        // own element type's CREATOR.
        dest.writeTypedList(items);
        dest.writeTypedList(members);
    }
}
