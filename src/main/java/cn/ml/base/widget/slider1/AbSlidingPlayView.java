/*
 * Builds a carousel from a ViewPager and a bottom row of indicator dots inside a FrameLayout.
 * Pages passed to the one-argument addView go into mPages, not the frame, and the adapter serves
 * those same View objects. Each change calls notifyDataSetChanged and redraws the dots. After
 * startPlay, a self-reposting runnable advances one page every INTERVAL ms, wrapping to the first,
 * until stopPlay or detach. Page clicks report the page index, and an optional listener sees every
 * touch first.
 */
package cn.ml.base.widget.slider1;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** 轮播：addView 加入的 View 作为页面，自动翻页，底部页码图标 */
public class AbSlidingPlayView extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 5000;
    private final List<View> mPages = new ArrayList<View>();
    private final ViewPager mPager;
    private final LinearLayout mNav;
    private Bitmap mShow, mHide;
    private AbOnItemClickListener mItemClickListener;
    private AbOnTouchListener mTouchListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last page: with 3 pages, page 2 goes to (2+1)%3 = 0. With fewer than
            // two pages it doesn't move but still re-posts itself.
            if (mPages.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size());
            postDelayed(this, INTERVAL);
        }
    };

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so added
                // or cleared pages show at once.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = mPages.get(position);
                // Adding a View that already has a parent throws, so the page is detached from any
                // earlier container first.
                if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the page is instantiated and is refreshed
                        // on each rebuild.
                        if (mItemClickListener != null) mItemClickListener.onClick(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNav();
            }
        });
        mNav = new LinearLayout(context);
        mNav.setGravity(Gravity.CENTER);
        // Calling super.addView with the full signature skips the one-argument override, so the
        // pager and dots become real children rather than pages.
        super.addView(mPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(mNav, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** 加入一页 */
    @Override
    public void addView(View page) {
        // Stored as a page rather than added to the frame; the adapter attaches it when the pager
        // needs it.
        mPages.add(page);
        mPager.getAdapter().notifyDataSetChanged();
        updateNav();
    }

    /** 清空所有页 */
    @Override
    public void removeAllViews() {
        // Clears only the pages; the pager and dots stay as children.
        mPages.clear();
        mPager.getAdapter().notifyDataSetChanged();
        updateNav();
    }

    private void updateNav() {
        mNav.removeAllViews();
        // There are no dots until setPageLineImage gives a bitmap for the current page. Dot i
        // shows mShow for the current page and mHide otherwise.
        for (int i = 0; i < mPages.size() && mShow != null; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageBitmap(i == mPager.getCurrentItem() ? mShow : mHide);
            // Padding is in raw pixels, not dp.
            dot.setPadding(4, 8, 4, 8);
            mNav.addView(dot);
        }
    }

    /** 页码图标的水平位置 */
    public void setNavHorizontalGravity(int gravity) {
        // Vertical centring is kept whatever horizontal gravity is passed.
        mNav.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    /** 当前页和其他页的页码图标 */
    public void setPageLineImage(Bitmap show, Bitmap hide) {
        mShow = show;
        mHide = hide;
        updateNav();
    }

    public void startPlay() {
        // Removing the runnable first keeps a second call from starting a parallel loop that would
        // turn pages twice as often.
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL);
    }

    public void stopPlay() {
        removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted runnable from firing after the view leaves the window.
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener only observes; the event still goes on to the children.
        if (mTouchListener != null) mTouchListener.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnTouchListener(AbOnTouchListener listener) {
        // This overloads View.setOnTouchListener with a different listener type rather than
        // replacing it.
        mTouchListener = listener;
    }

    public interface AbOnItemClickListener {
        void onClick(int position);
    }

    public interface AbOnTouchListener {
        void onTouch(MotionEvent event);
    }
}
