// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry here):
// collects a date picker's settings and builds a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Keeps every setting in public fields that TimePickerView reads from the builder itself, where
 * the library holds them in a PickerOptions object; the library's setters such as setType, setDate
 * and setRangDate are absent here.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener selectListener;
    public OnTimeSelectChangeListener changeListener;
    public View.OnClickListener cancelListener;
    public ViewGroup decorView;
    public String submitText = "确定", cancelText = "取消";
    public int submitColor = 0xff057dff, cancelColor = 0xff057dff, titleBgColor = 0xfff5f5f5, bgColor = Color.WHITE;
    public boolean cyclic, outSideCancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerBuilder setSubmitText(String text) { submitText = text; return this; }

    public TimePickerBuilder setCancelText(String text) { cancelText = text; return this; }

    public TimePickerBuilder setSubmitColor(int color) { submitColor = color; return this; }

    public TimePickerBuilder setCancelColor(int color) { cancelColor = color; return this; }

    public TimePickerBuilder setTitleBgColor(int color) { titleBgColor = color; return this; }

    public TimePickerBuilder setBgColor(int color) { bgColor = color; return this; }

    /** Whether the wheels wrap round. */
    public TimePickerBuilder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }

    /** Whether a touch outside the picker closes it. */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }

    /** The picker is put into this view instead of a dialog. */
    public TimePickerBuilder setDecorView(ViewGroup decorView) { this.decorView = decorView; return this; }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) { changeListener = listener; return this; }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) { cancelListener = listener; return this; }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
