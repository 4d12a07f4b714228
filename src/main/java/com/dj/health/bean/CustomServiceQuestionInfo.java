/*
 * Holds one help-center question with its answer, display type, tag and enabled flag, and
 * serializes them so they can pass between Android components.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 常见问题帮助中心信息
 */

public class CustomServiceQuestionInfo implements Parcelable {
     public String id;//id
     public String question;//问题
     public String answer;//答案
     public String type;// （web页面URL；answer或空就是文本内容）
     public String tag;//标签 1-常规；
     public int isEnabled;//1 启用 2 不启用

     public CustomServiceQuestionInfo() {
     }

     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          // The Parcel order is id, type, tag, isEnabled, question, answer, not the field
          // declaration order; the Parcel constructor reads the same sequence, so a new field must
          // go into the same slot in both.
          dest.writeString(id);
          dest.writeString(type);
          dest.writeString(tag);
          dest.writeInt(isEnabled);
          dest.writeString(question);
          dest.writeString(answer);
     }

     protected CustomServiceQuestionInfo(Parcel in) {
          id = in.readString();
          type = in.readString();
          tag = in.readString();
          // isEnabled is the only int in the sequence, so it must be read with readInt at exactly
          // this position.
          isEnabled = in.readInt();
          question = in.readString();
          answer = in.readString();
     }

     public static final Creator<CustomServiceQuestionInfo> CREATOR = new Creator<CustomServiceQuestionInfo>() {
          @Override
          public CustomServiceQuestionInfo createFromParcel(Parcel in) {
               return new CustomServiceQuestionInfo(in);
          }

          @Override
          public CustomServiceQuestionInfo[] newArray(int size) {
               return new CustomServiceQuestionInfo[size];
          }
     };
}
