/*
 * Scrolls a ListView down by one row height every three seconds through a self-repeating Handler
 * message. The constructor measures the first row for the step and disables the list while it
 * scrolls. star posts the first message and stop removes pending ones.
 */
package com.pridavex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * @类型说明:   定时器  -- 上下滚动 Listview
 * @文件名: MLTimeTaskScroll.java
 */

public class MLTimeTaskScroll {
    private Handler mHandler;
    private ListView listView;
    private int height;//item的高度
    private Context mContext;
    public MLTimeTaskScroll(final Context context,final ListView lis) {
        this.listView = lis;
        // Bound to the constructing thread's looper; each what-1 message scrolls one row over 1000
        // ms and reposts itself after 3000 ms.
        mHandler = new Handler(){
            public void handleMessage( Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        listView.smoothScrollBy(height, 1000);
                        mHandler.sendEmptyMessageDelayed(1, 3000);
                        break;

                    default:
                        break;
                }
            }
        };
        mContext = context;
        if (listView != null) {
            // Needs an adapter with at least one item already set, because row 0 is built here to
            // measure the step.
            View view = listView.getAdapter().getView(0, null, lis);
            // Zero specs mean unspecified, so the row reports its natural height.
            view.measure(0, 0);
            height = view.getMeasuredHeight();//获取item的高度
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int currentState = SCROLL_STATE_IDLE;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    currentState = scrollState;
                    lis.setEnabled( true);

                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    if (currentState != SCROLL_STATE_IDLE) {
                        lis.setEnabled(false);
                    }
                }
            });

        }
    }

    /**
     * 开启定时器
     */
    public void star(){
        // Each call starts its own repeating chain; stop removes them all, since they share what
        // 1.
        mHandler.sendEmptyMessageDelayed(1, 3000);//三秒后发送handler消息
    }

    /**
     * 结束定时器
     */
    public void stop(){
        mHandler.removeMessages(1);
    }

}
