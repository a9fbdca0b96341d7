/*
 * Shows a list of image paths full screen in a PopupWindow over black. A ViewPager holds zoomable
 * PhotoView pages, and an "n/total" counter is pinned at the bottom centre. Each page is built
 * when the pager asks for it, loaded by Glide from the path passed through APIConstants.at, and
 * removed when the pager drops it. Tapping any page dismisses the popup. The counter is set once
 * for the starting page and then kept current by the page-change listener.
 */
package cn.ml.base.widget.photoGallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bc.http.APIConstants;
import cn.ml.base.widget.photoview.PhotoView;

import com.bumptech.glide.Glide;

import java.util.List;

/** 全屏看大图：左右翻页、可缩放，底部显示页码，单击关闭 */
public class MLPhotoGalleryPop extends PopupWindow {

    public MLPhotoGalleryPop(final Context context, final List<String> images, int position) {
        // The content view is a new FrameLayout that fills the screen; the next line fetches it
        // back so children can be added.
        super(new FrameLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout root = (FrameLayout) getContentView();
        final TextView index = new TextView(context);
        index.setTextColor(0xFFFFFFFF);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is read straight from the passed list, which is held, not copied.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Built with null attrs, so the view's base scale type is ImageView's default.
                PhotoView photo = new PhotoView(context, null);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                Glide.with(context).load(APIConstants.at(images.get(position))).into(photo);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based, so the counter adds one: page 0 of 4 shows "1/4".
                index.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(position);
        // The counter is also set here because the listener fires only on a page change, e.g.
        // start position 2 of 5 images gives "3/5".
        index.setText((pager.getCurrentItem() + 1) + "/" + images.size());
        root.addView(pager);
        root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setBackgroundDrawable(new ColorDrawable(0xFF000000));
        // Being focusable with a background set lets the popup take the back key and close.
        setFocusable(true);
    }
}
