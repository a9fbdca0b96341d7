/*
 * Extends ImageView with pinch zoom, drag, double-tap zoom and single-tap click. It starts in the
 * scale type it was built with. The first zoom copies the displayed matrix into mMatrix and
 * switches to MATRIX; after that, pinches and drags edit mMatrix, and a double tap returns to the
 * base type. canScrollHorizontally reports the zoomed image's edges, so a parent ViewPager pages
 * only once an image edge is on screen.
 */
package cn.ml.base.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** 可缩放的 ImageView：双指缩放、拖动，双击放大/还原，单击触发 OnClickListener */
public class PhotoView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    /**
     * Scale type held at construction; a double tap restores it.
     */
    private final ScaleType mBaseType;
    private final ScaleGestureDetector mScale;
    private final GestureDetector mGesture;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBaseType = getScaleType();
        mScale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags do nothing until a zoom has switched the view to MATRIX.
                if (getScaleType() != ScaleType.MATRIX) return false;
                // Detector distances are old position minus new, so they are negated to move the
                // image with the finger.
                mMatrix.postTranslate(-dx, -dy);
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScaleType() == ScaleType.MATRIX) setScaleType(mBaseType); // 还原
                else zoom(2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Sends a confirmed single tap to the view's OnClickListener. "Confirmed" means it
                // fires only after the double-tap window has passed.
                return performClick();
            }
        });
    }

    private void zoom(float factor, float x, float y) {
        if (getScaleType() != ScaleType.MATRIX) { // 从当前显示的矩阵开始缩放
            // Without this copy, the first pinch would jump the image from its fitted position to
            // the identity matrix.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Scaling is about the gesture point, e.g. factor 2 at (100,100) keeps that point fixed on
        // screen while the rest doubles.
        mMatrix.postScale(factor, factor, x, y);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mScale.onTouchEvent(ev);
        // The gesture detector is skipped while a pinch is in progress, so two-finger moves don't
        // also drag or count as taps. Returning true keeps the whole gesture coming to this view.
        if (!mScale.isInProgress()) mGesture.onTouchEvent(ev);
        return true;
    }

    /** 放大后图片未到边缘时自己横向拖动，否则交给外层 ViewPager 翻页 */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScaleType() != ScaleType.MATRIX || getDrawable() == null) return false;
        RectF r = new RectF(getDrawable().getBounds());
        mMatrix.mapRect(r);
        // One pixel of slack absorbs rounding. With width 1080 and the mapped right edge at 1300,
        // direction > 0 stays in the image; at 1080.5 the pager takes over.
        return direction > 0 ? r.right > getWidth() + 1 : r.left < -1;
    }
}
