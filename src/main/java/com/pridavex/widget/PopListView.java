/*
 * Popup holding a white ListView over the given adapter. A tap on an item goes to the caller's
 * listener, and then the popup closes. Closing by any route clears the animation on the given
 * arrow image. The popup is focusable and touchable outside, so a tap elsewhere also closes it.
 */
package com.pridavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 下拉选择列表弹窗：点击条目回调后关闭，关闭时箭头恢复原状
 */
public class PopListView extends PopupWindow {

    public PopListView(Context context, ListAdapter adapter,
                       final AdapterView.OnItemClickListener listener, final ImageView arrow) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs first, then dismiss closes the popup and triggers the
                // arrow reset.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        setContentView(listView);
        // Wrap-content size lets the popup take the list's measured width and height.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input, so the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置背景后点击外部才能关闭
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 去掉打开时加在箭头上的动画，箭头回到原来的方向
                arrow.clearAnimation();
            }
        });
    }
}
