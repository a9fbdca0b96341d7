/*
 * Checks the trade list: its rows, the count and sum of the listed trades, a date query,
 * confirming receipt, and loading further pages by pulling up at the end of the list. Trades live
 * in the stub's trades records; page tests add 20 copies of T1002 so the list holds more than one
 * page of 20. Pulling up must add a further page exactly once, and a further page of a date query
 * must keep its dates.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

public class MLTradeListAtyTest extends MeTest {

    /**
     * Returns the stored trade map with that record number; tests change or read it in place.
     */
    private Map<String, Object> trade(String recordNumber) {
        return stub.records("trades").stream().filter(t -> recordNumber.equals(t.get("recordNumber"))).findFirst().get();
    }

    /** Drags the list's pull view up from the end of the list, as a finger does to load the next page. */
    private static void pullUp(MLTradeListAty trades) {
        ListView rows = trades.findViewById(R.id.item_list);
        // Scrolling to the last row puts the list at its end, and idling the looper lets that
        // layout settle before the drag.
        rows.setSelection(rows.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        View pull = trades.findViewById(R.id.interact_refresh);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 pixels above the bottom of the pull view.
        float y = pull.getHeight() - 10;
        // Each event moves the finger further up: down at y, then 50 and 300 pixels higher, and up
        // where it stopped.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}})
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, y - step[1], 0));
    }

    /** Picks 2016-05-04 as both dates and runs the query. */
    private static void queryMay4(MLTradeListAty trades) {
        for (int id : new int[] {R.id.tv_start_date, R.id.tv_end_date}) {
            trades.findViewById(id).performClick();
            DatePickerDialog day = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
            // DatePicker months count from 0, so 4 is May.
            day.updateDate(2016, 4, 4);
            day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper(); // the dialog hands the date on through the looper
        }
        trades.findViewById(R.id.btn_chaxun).performClick();
    }

    @Test
    public void tradesShowWithTheirTotals() {
        MLTradeListAty trades = Robolectric.setupActivity(MLTradeListAty.class);
        awaitText(trades, "顺达汽修 2016-05-03 14:20 ￥120.00 待收货");
        // Sum of both trades: 120.00 + 36.50 = 156.50, count 2.
        await(() -> "156.50".contentEquals(((TextView) trades.findViewById(R.id.shopcar_tv_TotalNum)).getText()));
        assertEquals("2", ((TextView) trades.findViewById(R.id.tv_bishu)).getText().toString());
        queryMay4(trades);
        // Only the May 4 trade is left: 36.50, count 1, one row.
        await(() -> "36.50".contentEquals(((TextView) trades.findViewById(R.id.shopcar_tv_TotalNum)).getText()));
        assertEquals("1", ((TextView) trades.findViewById(R.id.tv_bishu)).getText().toString());
        await(() -> texts(trades.findViewById(R.id.item_list)).equals("车品商城 2016-05-04 16:00 ￥36.50 已评论 "));
    }

    @Test
    public void anAmountBelowOneYuanShowsItsZero() {
        stub.records("trades").get(1).put("allMoney", "0.50");
        awaitText(Robolectric.setupActivity(MLTradeListAty.class), "顺达汽修 2016-05-03 14:20 ￥0.50 待收货");
    }

    @Test
    public void confirmingReceiptAsksForAComment() {
        MLTradeListAty trades = Robolectric.setupActivity(MLTradeListAty.class);
        awaitText(trades, "待收货");
        ((ListView) trades.findViewById(R.id.item_list)).performItemClick(null, 0, 0);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first menu item confirms receipt; the row then shows the state that waits for a
        // comment.
        menu.getListView().performItemClick(null, 0, 0);
        awaitToast("收货成功");
        awaitText(trades, "￥120.00 待评论");
    }

    @Test
    public void aStartDateWithoutAnEndIsRefusedByTheScreen() {
        MLTradeListAty trades = Robolectric.setupActivity(MLTradeListAty.class);
        ((TextView) trades.findViewById(R.id.tv_start_date)).setText("2016-5-1");
        trades.findViewById(R.id.btn_chaxun).performClick();
        awaitToast("结束时间不能为空");
    }

    @Test
    public void aFurtherPageIsAddedOnceAndAFirstPageRowKeepsItsMenu() {
        Map<String, Object> toReceive = trade("T1001");
        // Twenty copies of T1002 with new record numbers give 22 trades: 20 on the first page and
        // 2 on the next.
        for (int i = 0; i < 20; i++) {
            Map<String, Object> trade = new HashMap<>(trade("T1002"));
            trade.put("recordNumber", "T2" + i);
            stub.records("trades").add(trade);
        }
        ActivityController<MLTradeListAty> controller = Robolectric.buildActivity(MLTradeListAty.class).setup();
        MLTradeListAty trades = controller.get();
        ListView rows = trades.findViewById(R.id.item_list);
        await(() -> rows.getAdapter().getCount() == 20);
        pullUp(trades);
        await(() -> rows.getAdapter().getCount() == 22);
        // Row 0, from the first page, still opens its menu after the further page was added, and
        // confirming it changes T1001.
        rows.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        awaitToast("收货成功");
        assertEquals("待评论", toReceive.get("recordType"));
        // After the receipt the list reloads to its first page of 20.
        await(() -> rows.getAdapter().getCount() == 20);
        pullUp(trades);
        // A second pull-up again adds just the 2 rows, not a doubled page.
        await(() -> rows.getAdapter().getCount() == 22);
        controller.pause().resume();
        // Resuming reloads the first page only.
        await(() -> rows.getAdapter().getCount() == 20);
    }

    @Test
    public void aFurtherPageOfADateQueryKeepsTheDates() {
        for (int i = 0; i < 20; i++) {
            Map<String, Object> trade = new HashMap<>(trade("T1002"));
            trade.put("recordNumber", "T2" + i);
            stub.records("trades").add(trade);
        }
        MLTradeListAty trades = Robolectric.setupActivity(MLTradeListAty.class);
        ListView rows = trades.findViewById(R.id.item_list);
        await(() -> rows.getAdapter().getCount() == 20);
        queryMay4(trades);
        // May 4 holds T1002 and its 20 copies, 21 in all, while the first page shows 20.
        await(() -> "21".contentEquals(((TextView) trades.findViewById(R.id.tv_bishu)).getText()));
        pullUp(trades);
        // The further page adds the one remaining May 4 trade.
        await(() -> rows.getAdapter().getCount() == 21);
        assertEquals("2016-5-4", ((TextView) trades.findViewById(R.id.tv_start_date)).getText().toString());
        // No May 3 trade appears, so the further page kept the date filter.
        assertFalse(texts(rows).contains("2016-05-03"));
    }
}
