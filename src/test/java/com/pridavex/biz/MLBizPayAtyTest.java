package com.pridavex.biz;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.jalviren.R;
import com.pridavex.me.MLTradeListAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class MLBizPayAtyTest extends BizTest {

    private MLBizPayAty pay(String amount) {
        return pay(amount, R.id.paynow_rel_alipay);
    }

    private MLBizPayAty pay(String amount, int way) {
        MLBizDetailAty detail = openWith(MLBizDetailAty.class, "101");
        TextView name = detail.findViewById(R.id.bizdetail_tv_company);
        await(() -> name.getText().length() > 0);
        detail.findViewById(R.id.bizdetail_tv_buynow).performClick();
        MLBizPayAty screen = open(MLBizPayAty.class, awaitStarted(detail));
        screen.findViewById(way).performClick();
        ((EditText) screen.findViewById(R.id.paynow_ed_money)).setText(amount);
        screen.findViewById(R.id.paynow_tv_pay).performClick();
        return screen;
    }

    @Test
    public void alipayTakesOffTheRedPacketAndEndsUnpaid() {
        MLBizPayAty screen = pay("150");
        assertEquals("支付满100可以减10元", ((TextView) screen.findViewById(R.id.orderpaydetail_tv_manjian)).getText().toString());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用红包后，现仅需要支付140.0元，你确定要支付吗", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("支付失败!");
        List<Map<String, Object>> trades = stub.records("trades");
        Map<String, Object> paid = trades.get(trades.size() - 1);
        assertEquals("140.0 150 1 101 1", paid.get("alipay") + " " + paid.get("allMoney") + " " + paid.get("isUsedRed")
                + " " + paid.get("companyId") + " " + paid.get("userId"));
    }

    @Test
    public void balancePaymentWaitsForReceiptInTheTradeList() {
        MLBizPayAty screen = pay("80", R.id.paynow_rel_yue);
        screen.findViewById(R.id.cash_tv_gain).performClick();
        await(() -> !stub.records("codes").isEmpty());
        type(screen, R.id.cash_ed_number, (String) stub.records("codes").get(0).get("code"));
        screen.findViewById(R.id.paynow_tv_pay).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "您确定要支付80元吗".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("支付成功");
        MLTradeListAty trades = open(MLTradeListAty.class, new android.content.Intent());
        List<Map<String, Object>> all = stub.records("trades");
        String row = "顺达汽修 " + today(all.get(all.size() - 1).get("createTime")) + " ￥80.00 待收货";
        await(() -> texts(trades.getWindow().getDecorView()).contains(row));
    }

    @Test
    public void belowTheThresholdPaysInFull() {
        pay("80");
        assertEquals("您确定要支付80元吗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void threeDecimalsAreRefusedByTheScreen() {
        pay("12.345");
        assertEquals("请输入2位小数!", ShadowToast.getTextOfLatestToast());
    }

    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }
}
