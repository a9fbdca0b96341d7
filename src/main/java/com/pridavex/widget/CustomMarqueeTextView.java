/*
 * Single-line text that scrolls as a marquee without end. Reporting itself as focused makes
 * TextView run the marquee without the view actually holding focus.
 */
package com.pridavex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行一直滚动的跑马灯文字，不需要获得焦点
 */
public class CustomMarqueeTextView extends TextView {

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 means the marquee repeats forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
