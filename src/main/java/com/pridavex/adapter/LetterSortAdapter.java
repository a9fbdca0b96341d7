/*
 * Shows a list already ordered by sort letters, with each row built in code as a letter heading
 * above a name. A subclass supplies the letters and the name for each item. getView shows the
 * heading only on the first row whose letters start with the same character; getPositionForSection
 * finds that row by a linear scan.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 按首字母排好的列表，同一首字母的第一项上方显示字母
 */
public abstract class LetterSortAdapter<T> extends BaseAdapter {

    private final Context mContext;
    /**
     * Held as passed, not copied; changes appear after notifyDataSetChanged.
     */
    private final List<T> mList;

    public LetterSortAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are built once and reused; the casts below depend on newRow's two-child layout.
            convertView = newRow();
        }
        LinearLayout row = (LinearLayout) convertView;
        TextView letter = (TextView) row.getChildAt(0);
        TextView name = (TextView) row.getChildAt(1);
        T data = mList.get(position);
        // 该项是其首字母的第一项时显示字母
        if (position == getPositionForSection(letters(data).charAt(0))) {
            // Reached only for the first row of its letter, so sorting matters: with B, B, C, the
            // second B finds position 0 and hides its heading. The heading shows the whole letters
            // string.
            letter.setVisibility(View.VISIBLE);
            letter.setText(letters(data));
        } else {
            letter.setVisibility(View.GONE);
        }
        name.setText(name(data));
        return convertView;
    }

    /**
     * 首字母为 section 的第一项的位置，没有则返回 -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            // The char is compared by code, so section 'B' (66) matches only an uppercase B.
            if (letters(mList.get(i)).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    protected abstract String letters(T data);

    protected abstract String name(T data);

    /** 一行：字母标题 + 名称 */
    private View newRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);

        TextView letter = new TextView(mContext);
        letter.setBackgroundColor(Color.parseColor("#eeeeee"));
        letter.setTextColor(Color.parseColor("#999999"));
        letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        letter.setPadding(dp(12), dp(4), dp(12), dp(4));
        row.addView(letter);

        TextView name = new TextView(mContext);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setPadding(dp(12), dp(12), dp(12), dp(12));
        row.addView(name);
        return row;
    }

    private int dp(int value) {
        // The result is truncated toward zero: 12dp is 18px at density 1.5 and 15px at density
        // 1.33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
