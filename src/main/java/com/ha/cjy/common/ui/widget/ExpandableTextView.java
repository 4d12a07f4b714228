/*
 * Text view that keeps the full text and, whenever the text or width changes, lays it out with a
 * StaticLayout to choose what to show. If the text fits in the shrink line count it shows the
 * whole text; otherwise it shows the text cut at that line with a trailing expand link, or the
 * whole text with a trailing collapse link. Incoming setText calls are captured into origText and
 * rendered. show writes the chosen result through the parent's setText under the updating flag, so
 * it is not captured again. Tapping the link toggles the state and re-renders, unless a
 * ClickSpanCallback takes the tap instead.
 */
package com.ha.cjy.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可展开的文字：超过 maxLines（未设时 3 行）时收起，末尾显示 "…全文"，展开后末尾显示 "收起"。
 * 设了 ClickSpanCallback 时，点 "全文/收起" 回调 true，点其余文字回调 false；没设时点 "全文/收起" 展开或收起，
 * 并通知 OnExpandListener。行宽用传入的宽度，为 0 时用视图自己的宽度（未布局时先显示全文，布局后再排）。
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    public interface ClickSpanCallback {
        void onClickSpanCallback(boolean toDetail);
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    /**
     * False while the parent constructor runs, so any text it sets goes straight to the parent
     * before this class's fields are ready.
     */
    private boolean initialized;
    private boolean updating;
    /**
     * Set by a link tap, so the view-level click listener can swallow the same tap instead of
     * reporting it as a tap on plain text.
     */
    private boolean spanClicked;
    private int maxLinesOnShrink;
    private int state;
    /**
     * Line width in pixels used for rendering; 0 or less means the view's own width is used.
     */
    private int futureWidth;
    private CharSequence origText;
    private BufferType bufferType;
    private ClickSpanCallback clickSpanCallback;
    private OnExpandListener expandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int maxLines = getMaxLines();
        // A max line count from attributes becomes the shrink limit. The view itself is then made
        // unlimited, so the cut is done here and not by the parent's truncation.
        maxLinesOnShrink = maxLines > 0 && maxLines < Integer.MAX_VALUE ? maxLines : 3;
        setMaxLines(Integer.MAX_VALUE);
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spanClicked) {
                    spanClicked = false;
                } else if (clickSpanCallback != null) {
                    clickSpanCallback.onClickSpanCallback(false);
                }
            }
        });
        initialized = true;
        CharSequence text = getText();
        // Re-applies the text from attributes now that initialized is true, so it goes through
        // render.
        setText(text, BufferType.NORMAL);
    }

    public void setClickSpanCallback(ClickSpanCallback clickSpanCallback) {
        this.clickSpanCallback = clickSpanCallback;
    }

    public void setExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public int getExpandState() {
        return state;
    }

    /** 按给定宽度和状态（STATE_SHRINK/STATE_EXPAND）显示 */
    public void bindText(CharSequence text, int width, int state) {
        // The state is set before the text, so the render triggered by the text uses it.
        this.state = state;
        setTextWithWidth(text, BufferType.NORMAL, width);
    }

    public void setTextWithWidth(CharSequence text, BufferType type, int width) {
        futureWidth = width;
        setText(text, type);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!initialized || updating) {
            super.setText(text, type);
            return;
        }
        origText = text == null ? "" : text;
        bufferType = type;
        render();
    }

    private void render() {
        // Before layout the width is 0. The full text is shown, and a render is posted that runs
        // only if the width has become positive by then; no further retry follows.
        int width = futureWidth > 0 ? futureWidth : getWidth();
        if (width <= 0) {
            show(origText);
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0) {
                        render();
                    }
                }
            });
            return;
        }
        // Kept at least 1, so StaticLayout never gets a zero or negative width.
        int avail = Math.max(1, width - getPaddingLeft() - getPaddingRight());
        TextPaint paint = getPaint();
        Layout layout = new StaticLayout(origText, paint, avail, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= maxLinesOnShrink) {
            show(origText);
            return;
        }
        SpannableStringBuilder builder;
        if (state == STATE_EXPAND) {
            builder = new SpannableStringBuilder(origText).append(" ");
            appendSpan(builder, "收起");
        } else {
            String tip = "…全文";
            float tipWidth = paint.measureText(tip);
            // Works on the last line still shown, which has index maxLinesOnShrink - 1.
            int lineStart = layout.getLineStart(maxLinesOnShrink - 1);
            int end = layout.getLineEnd(maxLinesOnShrink - 1);
            while (end > lineStart && (origText.charAt(end - 1) == '\n'
                    || paint.measureText(origText, lineStart, end) + tipWidth > avail)) {
                end--;
            }
            // The ellipsis is added as plain text; only the word after it becomes clickable.
            builder = new SpannableStringBuilder(origText.subSequence(0, end)).append("…");
            appendSpan(builder, "全文");
        }
        show(builder);
    }

    private void appendSpan(SpannableStringBuilder builder, String word) {
        int start = builder.length();
        builder.append(word);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                spanClicked = true;
                if (clickSpanCallback != null) {
                    clickSpanCallback.onClickSpanCallback(true);
                } else {
                    toggle();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF3F8CFF);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void toggle() {
        state = state == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        // Renders before notifying, so listeners see the text of the new state.
        render();
        if (expandListener != null) {
            if (state == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    private void show(CharSequence text) {
        updating = true;
        // The updating flag sends this call past the overriding setText, so the shown text does
        // not replace origText.
        super.setText(text, bufferType == null ? BufferType.NORMAL : bufferType);
        updating = false;
    }
}
