/*
 * Wraps a scrolling child in a vertical LinearLayout with a collapsed text bar above and below it.
 * When a move past the touch slop finds the child at its top (pulling down) or bottom (pulling
 * up), mMode is set, the gesture is intercepted, and onTouchEvent grows the matching bar to half
 * the drag. Releasing past the trigger height keeps the bar open, marks that end busy and calls
 * its listener. The caller must then call onHeaderRefreshFinish or onFooterLoadFinish, because no
 * pull starts while either end is busy.
 */
package cn.ml.base.widget.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：竖直 LinearLayout，包住布局里的列表（第一个子 View），
 * 列表到顶时下拉触发头部刷新，到底时上拉触发底部加载。
 */
public class AbPullToRefreshView extends LinearLayout {

    private TextView mHeader, mFooter;
    private View mContent;
    /**
     * mSlop is the system touch slop in pixels; mTrigger is 60dp in pixels, the bar height that
     * arms a release.
     */
    private final int mSlop, mTrigger;
    private float mDownY;
    private int mMode; // 1 下拉, -1 上拉, 0 无
    private boolean mLoadMoreEnable = true, mHeaderBusy, mFooterBusy;
    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterLoadListener mFooterListener;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so the layout's first child exists; that child must carry
        // LinearLayout params for the cast below.
        mContent = getChildAt(0);
        if (mContent != null) { // 列表占满头部、底部之外的空间
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        mHeader = bar("下拉刷新");
        mFooter = bar("上拉加载更多");
        // The header goes in at index 0 and the footer at the end, so the content sits between
        // them.
        addView(mHeader, 0);
        addView(mFooter);
    }

    private TextView bar(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Bars start at height 0, hidden until pulled.
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return tv;
    }

    private void setBar(TextView bar, int height, String text) {
        bar.getLayoutParams().height = height;
        bar.setText(text);
        // Changing only the params height doesn't relayout, so requestLayout is needed.
        bar.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mMode = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mMode == 0) {
            // Once the mode is set, the method returns true: the child gets a cancel and later
            // events arrive in onTouchEvent.
            detect(ev);
        }
        return mMode != 0;
    }

    /** 列表到顶下拉为 1，到底上拉为 -1 */
    private void detect(MotionEvent ev) {
        // No new pull starts while a refresh or load is still running.
        if (mContent == null || mHeaderBusy || mFooterBusy) return;
        float dy = ev.getY() - mDownY;
        if (dy > mSlop && !mContent.canScrollVertically(-1)) mMode = 1;
        else if (dy < -mSlop && mLoadMoreEnable && !mContent.canScrollVertically(1)) mMode = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 子 View 不接收触摸时（如空列表），由这里判断拖动方向
        if (ev.getAction() == MotionEvent.ACTION_DOWN) return mContent != null;
        // Direction is also decided here when no child took the touch, because then intercept
        // never sees the moves.
        if (mMode == 0 && ev.getAction() == MotionEvent.ACTION_MOVE) detect(ev);
        if (mMode == 0) return false;
        // Halving the drag gives resistance: at density 2 the trigger is 120px, so the finger must
        // travel 240px to arm a release.
        int h = (int) Math.abs(ev.getY() - mDownY) / 2;
        boolean ready = h >= mTrigger;
        TextView bar = mMode == 1 ? mHeader : mFooter;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setBar(bar, h, mMode == 1 ? (ready ? "松开刷新" : "下拉刷新") : (ready ? "松开加载" : "上拉加载更多"));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The mode is saved and cleared first, so every branch leaves the next gesture
                // starting fresh.
                int mode = mMode;
                mMode = 0;
                if (!ready || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Not armed, or cancelled: the bar collapses and keeps its current text.
                    setBar(bar, 0, bar.getText().toString());
                } else if (mode == 1) {
                    mHeaderBusy = true;
                    // The bar stays open at the trigger height until the matching finish method is
                    // called.
                    setBar(mHeader, mTrigger, "正在刷新...");
                    if (mHeaderListener != null) mHeaderListener.onHeaderRefresh(this);
                } else {
                    mFooterBusy = true;
                    setBar(mFooter, mTrigger, "正在加载...");
                    if (mFooterListener != null) mFooterListener.onFooterLoad(this);
                }
                break;
        }
        return true;
    }

    /** 刷新结束，收起头部 */
    public void onHeaderRefreshFinish() {
        mHeaderBusy = false;
        if (mHeader != null) setBar(mHeader, 0, "下拉刷新");
    }

    /** 加载结束，收起底部 */
    public void onFooterLoadFinish() {
        mFooterBusy = false;
        if (mFooter != null) setBar(mFooter, 0, "上拉加载更多");
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        mFooterListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }
}
