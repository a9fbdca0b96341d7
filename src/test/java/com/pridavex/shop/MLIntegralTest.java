package com.pridavex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.bc.base.BaseAct;

public class MLIntegralTest extends ShopTest {

    @Test
    public void pointsAreConvertedAndListed() {
        MLIntegralListAty list = openWith(MLIntegralListAty.class, null);
        awaitText(list, "500");
        awaitText(list, "洗车券");
        MLIntegralDetailAty detail = openWith(MLIntegralDetailAty.class, "i1");
        awaitText(detail, "洗车券");
        detail.findViewById(R.id.biz_btn_product).performClick();
        Intent next = awaitStarted(detail);
        assertEquals(MLIntegraBalanceAty.class.getName(), next.getComponent().getClassName());
        MLIntegraBalanceAty confirm = open(MLIntegraBalanceAty.class, next);
        await(() -> confirm.mlIntegraBalanceData != null);
        assertEquals("张三", ((TextView) confirm.findViewById(R.id.order_tv_person)).getText().toString());
        confirm.findViewById(R.id.integra_tv_sure).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> stub.records("converts").size() == 1);
        assertEquals("i1", only("converts").get("productId"));
        MLIntegralConvertAty converts = openWith(MLIntegralConvertAty.class, null);
        awaitText(converts, "洗车券");
        awaitText(converts, today(only("converts").get("createTime")));
    }

    @Test
    public void tooFewPointsDisableTheExchange() {
        awaitText(openWith(MLIntegralListAty.class, null), "500");
        MLIntegralDetailAty detail = openWith(MLIntegralDetailAty.class, "i2");
        awaitText(detail, "积分不足");
        assertFalse(detail.mproduct.isEnabled());
    }
}
