/*
 * Renders an HTML string into a TextView and rewires its links. Each link turns blue, loses its
 * underline, and on tap posts ClickPoliceServiceEvent for the hrefs "private" and "service"; any
 * other href does nothing. Taps are routed through CustomLinkMovementMethod.
 */
package com.dj.health.tools;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.dj.health.constants.Event;
import com.dj.drawbill.utils.CLog;
import com.dj.health.widgets.CustomLinkMovementMethod;

import org.greenrobot.eventbus.EventBus;

public class HtmlUtil {

    public static void setHtmlText(TextView mTextView, String htmlInfo) {
        CharSequence charSequence = Html.fromHtml(htmlInfo);
        // Copying into a SpannableString gives a mutable set of spans, which the setSpan and
        // removeSpan calls below need.
        SpannableString spannableString = new SpannableString(charSequence);
        //获取html链接地址
        URLSpan[] urlSpans = spannableString.getSpans(0, charSequence.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            final int start = spannableString.getSpanStart(urlSpan);
            final int end = spannableString.getSpanEnd(urlSpan);
            final String link = urlSpan.getURL();
            CLog.e("html", "link=" + link);
            // Each link gets a colour span and a click span over the same range. The original
            // URLSpan is then removed so that the default handler does not also open the href as a
            // URL.
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //给控件添加点击事件
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if ("link://action/appeal".equals(link)) {

                    } else {
                        if ("private".equals(link)){
                            EventBus.getDefault().post(new Event.ClickPoliceServiceEvent("private"));
                        }else if ("service".equals(link)){
                            EventBus.getDefault().post(new Event.ClickPoliceServiceEvent("service"));
                        }

                    }
                }

                //去除下划线
                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the paint's link colour and underline first, and the underline
                    // is then turned off.
                    super.updateDrawState(ds);
                    ds.setAntiAlias(true);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置完记得清除掉原始链接
            spannableString.removeSpan(urlSpan);
        }
        mTextView.setLinksClickable(true);
        mTextView.setFocusable(false);
        mTextView.setClickable(false);
        //设置超链接为可点击状态
        mTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
        mTextView.setText(spannableString);
    }
}
