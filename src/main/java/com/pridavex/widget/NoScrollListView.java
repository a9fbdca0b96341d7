/*
 * List that swallows every move event before ListView sees it, so finger drags never scroll it.
 * Press and release still pass through, so item clicks work, and code can still scroll the list.
 */
package com.pridavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 不能用手指滑动的列表（只由代码滚动，如商家快报的轮播），点击条目照常
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Returning true reports the move as handled without passing it on.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
