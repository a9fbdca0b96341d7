/*
 * Lets a GridView inside a ScrollView show every row at once by replacing the parent's height
 * limit during measurement.
 */
package cn.ml.base.widget.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 不滚动的 GridView：量出全部行的高度，放在 ScrollView 里用 */
public class MLScrollGridView extends GridView {

    public MLScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In AT_MOST mode with this near-unbounded size, the grid measures to the full height of
        // all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
