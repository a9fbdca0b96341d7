/*
 * Clips an ImageView's drawing to a rounded rectangle or an oval, and can stroke a border along
 * the same outline. Radius, oval flag, border width and colour are read once from XML attributes
 * in the constructor. onDraw rebuilds the path for the current size on each frame.
 */
package cn.ml.base.widget.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalviren.R;

/** 圆角/圆形图片：按 riv_corner_radius 或 riv_oval 裁剪，riv_border_width/color 画边框 */
public class RoundedImageView extends ImageView {

    private final float mRadius;
    private final boolean mOval;
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        mRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        mBorder.setStrokeWidth(a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0));
        // The border colour defaults to opaque black; the width defaults to 0, which skips the
        // border.
        mBorder.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xFF000000));
        a.recycle();
        mBorder.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is inset by half the stroke so the centred stroke stays inside the view: a 4px
        // border gives b = 2, with the stroke covering 0 to 4.
        float b = mBorder.getStrokeWidth() / 2;
        RectF r = new RectF(b, b, getWidth() - b, getHeight() - b);
        mPath.reset();
        // The oval takes precedence over the corner radius when both are set.
        if (mOval) mPath.addOval(r, Path.Direction.CW);
        else mPath.addRoundRect(r, mRadius, mRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // Drawn after the clip is restored, so the stroke is not clipped.
        if (b > 0) canvas.drawPath(mPath, mBorder);
    }
}
