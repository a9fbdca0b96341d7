/*
 * Confetti animation. addFlakes creates circles of random size, colour and speed above the top
 * edge and starts the animation. Each onDraw moves every flake by its speed times the time since
 * the last frame and wraps flakes that pass the bottom back to the top at a new x. While running
 * with at least one flake, each frame schedules the next.
 */
package com.pridavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 中奖时飘落的彩色雪花，落到底部后从顶部重新落下
 */
public class FlakeView extends View {

    private static final int[] COLORS = {0xffc42b20, 0xffffc107, 0xffff7043, 0xff42a5f5, 0xff66bb6a};

    private final List<Flake> flakes = new ArrayList<Flake>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float density;
    private boolean running;
    /**
     * A value of 0 means there is no previous frame, so the next frame moves nothing.
     */
    private long lastTime;

    private static class Flake {
        float x, y, radius, speed;
        int color;
    }

    public FlakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
    }

    /**
     * 加入 quantity 片雪花，从顶部上方开始落下
     */
    public void addFlakes(int quantity) {
        for (int i = 0; i < quantity; i++) {
            Flake flake = new Flake();
            // The radius is 4 to 9dp.
            flake.radius = (4 + random.nextInt(6)) * density;
            // Uses the current size, so flakes added before layout start at x 0 and just above the
            // top.
            flake.x = random.nextFloat() * getWidth();
            flake.y = -flake.radius - random.nextFloat() * getHeight() / 2;
            // 每秒下落 80~200dp
            flake.speed = (80 + random.nextInt(120)) * density;
            flake.color = COLORS[random.nextInt(COLORS.length)];
            flakes.add(flake);
        }
        resume();
    }

    /** 开始（继续）下落 */
    public void resume() {
        running = true;
        // Resetting the clock keeps a pause from turning into one large jump on resume.
        lastTime = 0;
        invalidate();
    }

    /** 停止下落 */
    public void pause() {
        // Flakes stay where they are and are still drawn on later redraws, but no new frames are
        // scheduled.
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // Elapsed time is capped at 100ms, so after a stall a flake moves at most a tenth of its
        // speed in one frame. At 150dp/s, a 16ms frame moves it 2.4dp.
        float secs = running && lastTime != 0 ? Math.min(now - lastTime, 100) / 1000f : 0;
        lastTime = now;
        for (Flake flake : flakes) {
            flake.y += flake.speed * secs;
            if (flake.y > getHeight() + flake.radius) {
                // The flake re-enters just above the top at a fresh random x, keeping its speed
                // and colour.
                flake.y = -flake.radius;
                flake.x = random.nextFloat() * getWidth();
            }
            paint.setColor(flake.color);
            canvas.drawCircle(flake.x, flake.y, flake.radius, paint);
        }
        if (running && !flakes.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
