/*
 * Lets a WebView inside a ScrollView grow to its content height instead of taking the parent's
 * height.
 */
package cn.ml.base.widget.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** 随内容撑高的 WebView，放在 ScrollView 里用 */
public class MLScrollWebView extends WebView {

    public MLScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold leaves the content height as the
        // only limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
