/*
 * Tests the scratch-card draw, with native graphics so the card can draw. The test sets a 20-point
 * price on the first mechanics record, waits for 500 points and 25 draws, and scratches the whole
 * card. It then expects 480 points and 24 draws, a draws record for user 1, a signs record of 20,
 * and the prize first in the draw list.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalviren.R;
import com.jalviren.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MLPointLuckAtyTest extends SignedInTest {

    /** Scratches the card from top to bottom, row by row. */
    private static void scratch(View card) {
        // Every event shares one timestamp and is dispatched straight to the card, with no waits
        // between moves.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows are 10 px apart, each visited at five points. For example, a width of 400 gives x
        // positions 0, 100, 200, 300 and 400, with odd rows mirrored from 400 down to 0.
        for (int y = 0; y <= card.getHeight(); y += 10)
            for (int x = 0; x <= card.getWidth(); x += card.getWidth() / 4)
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 10) % 2 == 0 ? x : card.getWidth() - x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight(), 0));
    }

    @Test
    public void aDrawCostsItsPriceInPointsAndShowsInTheDrawList() {
        stub.records("mechanics").get(0).put("preIntegral", "20");
        MLPointLuckAty screen = Robolectric.setupActivity(MLPointLuckAty.class);
        TextView sign = screen.findViewById(R.id.luckdraw_tv_sign);
        // 500 points at 20 per draw allows 500 / 20 = 25 draws.
        await(() -> sign.getText().toString().equals("当前积分500,可抽奖25次"));
        // The prize text is read before scratching so it can be looked for in the draw list later.
        String prize = ((TextView) screen.findViewById(R.id.tv_lottery)).getText().toString();
        scratch(screen.findViewById(R.id.luckdraw_ev_gua));
        // A single draw takes 20 off the points, leaving 480 and 480 / 20 = 24 draws.
        await(() -> sign.getText().toString().equals("当前积分480,可抽奖24次"));
        Map<String, Object> draw = stub.records("draws").get(0);
        assertEquals("1", draw.get("userId"));
        assertEquals("20", stub.records("signs").get(1).get("number"));
        screen.findViewById(R.id.titlebar_rl_right).performClick();
        MLPointLuckListAty list = open(MLPointLuckListAty.class, awaitStarted(screen));
        // The newest draw's prize leads the draw list text.
        await(() -> texts(list.findViewById(R.id.lucklist_listview)).startsWith(prize + " "));
    }
}
