/*
 * Header view for the city list: a grey title above a grid of hot cities built in code. setData
 * rebuilds the grid, starting a new horizontal row every four cities and giving each cell an equal
 * weight. Tapping a cell passes that city to the event given at construction.
 */
package com.pridavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ml.base.utils.IEvent;

import com.pridavex.model.MLHotCityData;

import java.util.List;

/**
 * 城市列表头部的热门城市，每行四个，点击回调所选城市
 */
public class MLCityHotView extends LinearLayout {

    private static final int COLUMNS = 4;

    /**
     * Must not be null, since every cell click calls it.
     */
    private final IEvent<MLHotCityData.City> mEvent;
    private final LinearLayout mGrid;

    public MLCityHotView(Context context, IEvent<MLHotCityData.City> event) {
        super(context);
        mEvent = event;
        setOrientation(VERTICAL);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("热门城市");
        title.setTextColor(Color.parseColor("#999999"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(title);

        mGrid = new LinearLayout(context);
        mGrid.setOrientation(VERTICAL);
        addView(mGrid);
    }

    public void setData(List<MLHotCityData.City> citys) {
        // Old rows are removed so that repeated calls replace the grid instead of appending to it.
        mGrid.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < citys.size(); i++) {
            // With 6 cities this gives rows of 4 and 2. weightSum 4 keeps the two cells in the
            // last row at quarter width instead of stretching each to half.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(COLUMNS);
                mGrid.addView(row);
            }
            // Captured as final for each cell so every listener reports its own city.
            final MLHotCityData.City city = citys.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(city.name);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setBackgroundColor(Color.parseColor("#f2f2f2"));
            tv.setPadding(0, dp(8), 0, dp(8));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEvent.onEvent(MLCityHotView.this, city);
                }
            });
            // Zero width with weight 1 out of 4 gives each cell a quarter of the row, minus its
            // margins.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(dp(4), dp(8), dp(4), 0);
            row.addView(tv, lp);
        }
    }

    /**
     * Converts dp to pixels, dropping any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
