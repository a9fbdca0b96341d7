/*
 * Builds a row of star TextViews; the count attribute sets how many, with 5 as the default. The
 * first n stars are coloured orange and the rest grey, and all stars start lit. setOnClickEvent
 * makes each star set the score to its 1-based index and report it through IEvent.
 */
package cn.ml.base.widget.sample;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ml.base.utils.IEvent;

import com.jalviren.R;

/** 星级：一排星星（个数为 count 属性，默认 5），点亮前 n 颗；可点击时点第 i 颗设为 i 分 */
public class MLStar extends LinearLayout {

    public MLStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.star);
        int total = a.getInt(R.styleable.star_count, 5);
        a.recycle();
        for (int i = 0; i < total; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(18);
            addView(star);
        }
        setStarCount(total);
    }

    /** 点亮前 count 颗星 */
    public void setStarCount(int count) {
        // A count above the number of stars lights them all; zero or less lights none.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < count ? 0xFFFFA800 : 0xFFCCCCCC);
        }
    }

    /** 点击第 i 颗星时点亮前 i 颗，并以 Integer 分数回调 */
    public void setOnClickEvent(final IEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            // Captured separately for each star, so the third star gives 3.
            final int score = i + 1;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStarCount(score);
                    // Stars are relit before the event fires, so the handler sees the new state.
                    event.onEvent(MLStar.this, score);
                }
            });
        }
    }
}
