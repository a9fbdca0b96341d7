/*
 * Scratch-card layer. On sizing it fills an off-screen bitmap with grey, and each finger stroke is
 * drawn into that bitmap with a clearing paint that leaves those pixels transparent. onDraw paints
 * the bitmap over whatever lies beneath. When a stroke ends the transparent share is counted, and
 * at half or more the layer stops drawing and taking touches and fires the event once with a null
 * payload.
 */
package com.pridavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.ml.base.utils.IEvent;

/**
 * 刮刮卡涂层：手指划过处被擦掉，擦掉一半后涂层整个消失并回调一次事件
 */
public class EraseView extends View {

    /** 擦除面积达到这个比例即算刮开 */
    private static final float FINISH_RATIO = 0.5f;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX, lastY;
    private boolean finished;
    private IEvent event;

    public EraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR mode writes transparent pixels instead of colour, so strokes punch holes in the
        // cover.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 20dp wide with round ends and joins, so each stroke clears a smooth band.
        erasePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics()));
    }

    public void setEvent(IEvent event) {
        this.event = event;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // Every resize creates a fresh cover, which discards earlier scratching. A zero size
            // skips creation and leaves cover null, so touches are ignored.
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            coverCanvas.drawColor(Color.parseColor("#c0c0c0"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!finished && cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (finished || cover == null) {
            // Returning false leaves the touch unconsumed once the card is finished or has no
            // cover.
            return false;
        }
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new path, so earlier strokes survive only in the bitmap.
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A quadratic curve through the last point to the midpoint smooths the line: from
                // last (0,0) to now (10,20), the curve ends at (5,10). The whole path is redrawn
                // on each move, and clearing pixels a second time changes nothing.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                coverCanvas.drawPath(path, erasePaint);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                coverCanvas.drawPath(path, erasePaint);
                // The check runs only on release because it reads every pixel: a 1080×600 view
                // checks 648,000 pixels.
                if (erasedRatio() >= FINISH_RATIO) {
                    finished = true;
                    if (event != null) {
                        event.onEvent(this, null);
                    }
                }
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** 涂层中已透明的像素所占比例 */
    private float erasedRatio() {
        int w = cover.getWidth();
        int h = cover.getHeight();
        int[] pixels = new int[w * h];
        cover.getPixels(pixels, 0, w, 0, 0, w, h);
        int cleared = 0;
        for (int p : pixels) {
            if (Color.alpha(p) == 0) {
                cleared++;
            }
        }
        // This is the count of fully transparent pixels divided by the total pixel count.
        return (float) cleared / pixels.length;
    }
}
