package com.pridavex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.bc.utils.MLAppDiskCache;
import huanxin.chat.ChatActivity;

public class MLOrderListTest extends ShopTest {

    String shown(Activity screen) {
        ListView list = screen.findViewById(R.id.myorder_lv);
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
        assertEquals("120.00", total.getText().toString());
        awaitText(openWith(MLOrderDetailAty.class, "o2"), "￥" + total.getText());
    }

    @Test
    public void confirmingReceiptCompletesTheOrder() {
        MLOrderShouAty screen = openWith(MLOrderShouAty.class, null);
        shown(screen);
        ListView list = screen.findViewById(R.id.myorder_lv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.myorder_btn_queren).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "已完成".equals(stub.records("orders").get(0).get("orderState")));
    }

    @Test
    public void orderDetailOpensTheChatWithTheSeller() {
        MLOrderDetailAty detail = openWith(MLOrderDetailAty.class, "o1");
        awaitText(detail, "米其林雪地轮胎");
        detail.findViewById(R.id.orderdetail_ll_sixin).performClick();
        Intent chat = awaitStarted(detail);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("shop-service", chat.getStringExtra("userId"));
        assertEquals("service.png", chat.getStringExtra("headpic"));
    }

    @Test
    public void trackShowsTheLogistics() {
        MLOrderTrackAty track = openWith(MLOrderTrackAty.class, "o1");
        awaitText(track, "SF100");
        assertEquals("顺丰速运", track.name.getText().toString());
    }
}
