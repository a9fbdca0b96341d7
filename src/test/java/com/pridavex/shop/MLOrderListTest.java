/*
 * Checks the shop's order screens. The all, receiving and completed lists show only the first
 * user's orders of each state, and a member's multi-item order totals the same in the list and the
 * detail. Confirming receipt completes an order, and the detail, chat and tracking screens are
 * checked too. Paging works in pages of 20: a footer load is triggered by reading
 * AbPullToRefreshView's private listener through reflection and calling it. The end of paging is
 * read from that view's private flag.
 */
package com.pridavex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.widget.pullview.AbPullToRefreshView;
import huanxin.chat.ChatActivity;

public class MLOrderListTest extends ShopTest {

    /**
     * Waits until the list has rows or no orders are stored, then joins the texts of every row
     * built fresh from the adapter, so rows off screen are included.
     */
    String shown(Activity screen) {
        ListView list = screen.findViewById(R.id.myorder_lv);
        // The empty check ends the wait when there is nothing to show.
        await(() -> list.getAdapter().getCount() > 0 || stub.records("orders").isEmpty());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        return sb.toString();
    }

    @Test
    public void eachStateScreenShowsOnlyTheUsersOrdersOfThatState() {
        String all = shown(openWith(MLOrderAllAty.class, null));
        assertTrue(all.contains("待收货") && all.contains("已完成"));
        assertFalse(all.contains("待发货")); // o3 is another user's
        String receiving = shown(openWith(MLOrderShouAty.class, null));
        assertTrue(receiving.contains("米其林雪地轮胎") && !receiving.contains("美孚"));
        String done = shown(openWith(MLOrderCompleteAty.class, null));
        assertTrue(done.contains("美孚一号全合成机油") && !done.contains("米其林"));
    }

    @Test
    public void aMembersOrderOfMoreThanOneTotalsAsItsDetail() {
        MLAppDiskCache.setVip(true); // user 1 is a member
        stub.records("orders").get(1).put("number", "3"); // o2, 美孚 at member price 10 x 4桶
        stub.records("orders").get(1).put("allMoney", "120");
        MLOrderCompleteAty done = openWith(MLOrderCompleteAty.class, null);
        shown(done);
        ListView list = done.findViewById(R.id.myorder_lv);
        TextView total = list.getAdapter().getView(0, null, list).findViewById(R.id.myorder_tv_TotalPrice);
        // The stored allMoney of 120 shows with two decimals, and the detail must show the same
        // figure after the currency sign.
        assertEquals("120.00", total.getText().toString());
        awaitText(openWith(MLOrderDetailAty.class, "o2"), "￥" + total.getText());
    }

    @Test
    public void confirmingReceiptCompletesTheOrder() {
        MLOrderShouAty screen = openWith(MLOrderShouAty.class, null);
        shown(screen);
        ListView list = screen.findViewById(R.id.myorder_lv);
        // The first receiving row's confirm button opens a dialog, and its positive button sends
        // the request that completes the first stored order.
        list.getAdapter().getView(0, null, list).findViewById(R.id.myorder_btn_queren).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "已完成".equals(stub.records("orders").get(0).get("orderState")));
    }

    @Test
    public void comingBackAfterLoadingMoreShowsEachOrderOnce() throws Exception {
        for (int i = 0; i < 19; i++) { // with o1 and o2, 21 orders: a full page and one more
            Map<String, Object> more = new HashMap<>(stub.records("orders").get(0));
            more.put("orderId", "m" + i);
            more.put("kid", "m" + i);
            stub.records("orders").add(more);
        }
        ActivityController<MLOrderAllAty> all = Robolectric.buildActivity(MLOrderAllAty.class).setup();
        ListView list = all.get().findViewById(R.id.myorder_lv);
        // The first load brings one full page of 20 rows.
        await(() -> list.getAdapter().getCount() == 20);
        AbPullToRefreshView pull = all.get().findViewById(R.id.myorder_pullview);
        Field footer = AbPullToRefreshView.class.getDeclaredField("mFooterListener");
        footer.setAccessible(true);
        ((AbPullToRefreshView.OnFooterLoadListener) footer.get(pull)).onFooterLoad(pull);
        await(() -> list.getAdapter().getCount() == 21);
        // Pausing and resuming reloads the list, which must end at the first page of 20 rather
        // than keeping or adding to the 21 rows.
        all.pause().resume();
        await(() -> list.getAdapter().getCount() != 21);
        assertEquals(20, list.getAdapter().getCount());
    }

    @Test
    public void aShortFurtherPageOfCompletedOrdersEndsLoadingMore() throws Exception {
        for (int i = 0; i < 20; i++) { // with o2, 21 completed orders: a full page and one more
            Map<String, Object> more = new HashMap<>(stub.records("orders").get(1));
            more.put("orderId", "m" + i);
            more.put("kid", "m" + i);
            stub.records("orders").add(more);
        }
        MLOrderCompleteAty done = openWith(MLOrderCompleteAty.class, null);
        ListView list = done.findViewById(R.id.myorder_lv);
        await(() -> list.getAdapter().getCount() == 20);
        AbPullToRefreshView pull = done.findViewById(R.id.myorder_pullview);
        Field footer = AbPullToRefreshView.class.getDeclaredField("mFooterListener");
        footer.setAccessible(true);
        ((AbPullToRefreshView.OnFooterLoadListener) footer.get(pull)).onFooterLoad(pull);
        await(() -> list.getAdapter().getCount() == 21);
        Field enabled = AbPullToRefreshView.class.getDeclaredField("mLoadMoreEnable");
        enabled.setAccessible(true);
        // A second page of one row, shorter than 20, must turn load-more off.
        assertFalse(enabled.getBoolean(pull));
    }

    @Test
    public void theButtonsOfADetailThatDidNotLoadDoNothing() {
        MLOrderDetailAty detail = openWith(MLOrderDetailAty.class, "o9"); // no such order
        awaitToast("记录不存在");
        detail.findViewById(R.id.orderdetail_tb_call).performClick();
        detail.findViewById(R.id.orderdetail_ll_sixin).performClick();
        detail.findViewById(R.id.ordertail_rel_product).performClick();
        // None of the three buttons starts an activity when the detail failed to load.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void orderDetailOpensTheChatWithTheSeller() {
        MLOrderDetailAty detail = openWith(MLOrderDetailAty.class, "o1");
        awaitText(detail, "米其林雪地轮胎");
        detail.findViewById(R.id.orderdetail_ll_sixin).performClick();
        Intent chat = awaitStarted(detail);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // ChatActivity receives the seller's user id and head picture as extras.
        assertEquals("shop-service", chat.getStringExtra("userId"));
        assertEquals("service.png", chat.getStringExtra("headpic"));
    }

    @Test
    public void trackShowsTheLogistics() {
        MLOrderTrackAty track = openWith(MLOrderTrackAty.class, "o1");
        awaitText(track, "SF100");
        // The tracking screen shows the waybill number SF100 and the carrier name in its name
        // field.
        assertEquals("顺丰速运", track.name.getText().toString());
    }
}
