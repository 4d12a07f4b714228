/*
 * Test screen for HTML text with links: initData parses an HTML string, replaces each URLSpan with
 * a ClickableSpan over the same range and flags, and shows the result in a TextView set up with
 * LinkMovementMethod. tv is assigned in initView, which must have run before initData or the
 * setText calls throw a NullPointerException.
 */
package com.dj.health.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.drawbill.utils.CLog;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * Html 解析测试
 */
public class HtmlTestActivity extends BaseActivity
{

    private TextView tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_html);
    }

    @Override
    public void initData()
    {
        String msg = "「示例号」可能是东半球最好的技术分享公众号。每天，每周定时推送一些有关移动开发的原创文章和教程。" +
                " 不信你可以\n" +
                "<a href='http://www.baidu.com?type=send'>百度一下</a>" +
                " 哈哈，有意思吧！记住微信号是：demo_account 哦";


        //1.创建HTML解析的实例
        Spanned spanned = Html.fromHtml(msg);
        //2.创建SpannableStringBuilder
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        //3.获取从0开始、长度为spanned.length()的URLSpan
        URLSpan[] spans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan urlSpan : spans)
        {
            // Start, end and flags are read before removeSpan, since a span no longer attached
            // reports -1 for its positions.
            int start = spannableStringBuilder.getSpanStart(urlSpan);
            int end = spannableStringBuilder.getSpanEnd(urlSpan);
            int flags = spannableStringBuilder.getSpanFlags(urlSpan);
            CLog.e("htmlTest", "start=" + start + ",end=" + end + ",flag=" + flags + ",link=" + urlSpan.getURL());
            //这里处理控制跳转
            ClickableSpan clickableSpan = new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {

                }
            };
            // The replacement covers the same text with the same flags, so the link text looks the
            // same.
            spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
            // Removing the URLSpan keeps its default click handling from opening the address,
            // leaving only the onClick above.
            spannableStringBuilder.removeSpan(urlSpan);
        }
        tv.setLinksClickable(true);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableStringBuilder);
    }

    @Override
    public void initView()
    {
        tv = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public void initListener()
    {

    }

}
