/*
 * Walks the points shop: the points list with its balance and products, the rules page, a product
 * detail with its picture gallery, the exchange confirm screen with an address picked from the
 * site list, and the exchange records. Exchanging product i1 takes the points from 500 to 400. The
 * second test shows that i2 cannot be exchanged with 500 points, through both a disabled button
 * and a refused confirm.
 */
package com.pridavex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.bc.base.BaseAct;

public class MLIntegralTest extends ShopTest {

    @Test
    public void pointsAreConvertedAndListed() throws Exception {
        MLIntegralListAty list = openWith(MLIntegralListAty.class, null);
        awaitText(list, "500");
        awaitText(list, "洗车券");
        list.findViewById(R.id.btn_integralr).performClick();
        MLIntegralRuleAty rule = open(MLIntegralRuleAty.class, awaitStarted(list));
        // The rules WebView loads a URL; page() gives its content, which must hold the rules
        // heading and text.
        assertTrue(page(shadowOf((WebView) rule.findViewById(R.id.integral_wv_rule)).getLastLoadedUrl())
                .contains("<h1>积分规则</h1><p>每天签到得5积分；每次抽奖消耗10积分"));
        // Giving i1 two pictures before its detail opens lets the gallery check count both.
        stub.records("pointProducts").get(0).put("productPictures", "[{\"path\":\"point/i1.png\"},{\"path\":\"point/i2.png\"}]");
        MLIntegralDetailAty detail = openWith(MLIntegralDetailAty.class, "i1");
        awaitText(detail, "洗车券");
        assertTrue(page(shadowOf(detail.webView).getLastLoadedUrl()).contains("<h1>洗车券</h1><p>普通洗车一次</p>"));
        ((ViewGroup) detail.houseimg.getChildAt(0)).getChildAt(0).performClick(); // the picture opens large
        // Tapping the first picture opens a popup whose first child is a ViewPager; its first page
        // loads i1.png.
        ViewPager large = (ViewPager) ((ViewGroup) shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertTrue(glided((View) large.getAdapter().instantiateItem(large, 0)).endsWith("/point/i1.png"));
        assertEquals(2, large.getAdapter().getCount()); // every picture of the product, not only the last
        detail.findViewById(R.id.biz_btn_product).performClick();
        Intent next = awaitStarted(detail);
        assertEquals(MLIntegraBalanceAty.class.getName(), next.getComponent().getClassName());
        MLIntegraBalanceAty confirm = open(MLIntegraBalanceAty.class, next);
        await(() -> confirm.mlIntegraBalanceData != null);
        assertEquals("张三", ((TextView) confirm.findViewById(R.id.order_tv_person)).getText().toString());
        confirm.findViewById(R.id.order_ll_site).performClick();
        Intent pick = awaitStarted(confirm);
        com.pridavex.me.MLSiteListAty sites = open(com.pridavex.me.MLSiteListAty.class, pick);
        ListView rows = sites.findViewById(R.id.item_list);
        await(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 1, 1);
        // Address picking is a result round trip, so the site list's result code and Intent are
        // handed back to the confirm screen by hand.
        shadowOf(confirm).receiveResult(pick, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
        confirm.findViewById(R.id.integra_tv_sure).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> stub.records("converts").size() == 1);
        assertEquals("i1", only("converts").get("productId"));
        // The stored address is a JSON string of name, mobile and address, with the city appended
        // after the street.
        assertEquals("{\"name\":\"李四\",\"mobile\":\"13900000009\",\"address\":\"浦东新区世纪大道2号 上海\"}", only("converts").get("address"));
        // One exchange of i1 takes the mechanic's points from 500 to 400.
        assertEquals("400", stub.records("mechanics").get(0).get("integral"));
        MLIntegralConvertAty converts = openWith(MLIntegralConvertAty.class, null);
        awaitText(converts, "洗车券");
        // The exchange list shows the date of the stored record's createTime.
        awaitText(converts, today(only("converts").get("createTime")));
    }

    @Test
    public void tooFewPointsDisableTheExchange() {
        awaitText(openWith(MLIntegralListAty.class, null), "500");
        MLIntegralDetailAty detail = openWith(MLIntegralDetailAty.class, "i2");
        awaitText(detail, "积分不足");
        // With 500 points, i2's detail shows the shortage and disables its exchange button.
        assertFalse(detail.mproduct.isEnabled());
        // a confirm screen left open from before still reaches the stand-in, which refuses
        MLIntegraBalanceAty confirm = openWith(MLIntegraBalanceAty.class, "i2");
        await(() -> confirm.mlIntegraBalanceData != null);
        confirm.findViewById(R.id.integra_tv_sure).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("积分不足");
        // The refused exchange leaves the points at 500.
        assertEquals("500", stub.records("mechanics").get(0).get("integral"));
    }
}
