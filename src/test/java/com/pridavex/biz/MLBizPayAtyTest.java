/*
 * Tests paying a business through the pay screen by Alipay, WeChat and balance. The pay helper
 * opens business 101, waits for its name, taps buy now and picks a way, entering the code first
 * for balance. It then types the amount and taps pay. Tests answer the dialogs, then check toasts,
 * the last trades record, the user's balance and the trade list. Business 101 offers 10 off from
 * 100 up: 150 is confirmed as 140.0, while 80 is confirmed in full.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        return pay(R.id.paynow_rel_alipay, amount);
    }

    private MLBizPayAty pay(int way, String amount) {
        MLBizDetailAty detail = openWith(MLBizDetailAty.class, "101");
        TextView name = detail.findViewById(R.id.bizdetail_tv_company);
        // Buy now needs the loaded detail, so the helper waits for a non-empty name first.
        await(() -> name.getText().length() > 0);
        detail.findViewById(R.id.bizdetail_tv_buynow).performClick();
        MLBizPayAty screen = open(MLBizPayAty.class, awaitStarted(detail));
        screen.findViewById(way).performClick();
        // Only the balance way asks for the code before the amount is typed.
        if (way == R.id.paynow_rel_yue)
            typeCode(screen);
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
        // The trade keeps both the discounted charge (140.0) and the full amount (150), with
        // isUsedRed 1, for company 101 and user 1.
        assertEquals("140.0 150 1 101 1", paid.get("alipay") + " " + paid.get("allMoney") + " " + paid.get("isUsedRed")
                + " " + paid.get("companyId") + " " + paid.get("userId"));
    }

    @Test
    public void belowTheThresholdPaysInFullFromTheBalance() {
        pay(R.id.paynow_rel_yue, "80");
        assertEquals("您确定要支付80元吗", agree());
        awaitToast("支付成功");
        // Paying 80 in full leaves 48.50, so the balance was 128.50 beforehand.
        assertEquals("48.50", stub.records("users").get(0).get("balance"));
        MLTradeListAty trades = open(MLTradeListAty.class, new android.content.Intent());
        List<Map<String, Object>> all = stub.records("trades");
        // A trade-list row shows the name, the trade date, the amount with two decimals and the
        // status 待收货.
        String row = "顺达汽修 " + today(all.get(all.size() - 1).get("createTime")) + " ￥80.00 待收货";
        await(() -> texts(trades.getWindow().getDecorView()).contains(row));
        String line = lastPayLine("商家支付");
        // The last 商家支付 pay line must show the 80.00 going out to the business.
        assertTrue(line, line.contains("顺达汽修 -80.00 对方 顺达汽修 "));
    }

    @Test
    public void aRedPacketOffADecimalAmountLeavesAnExactSum() {
        pay(R.id.paynow_rel_weixin, "128.3");
        // The discounted sum must read 118.3, with no stray digits a binary floating subtraction
        // could leave.
        assertEquals("使用红包后，现仅需要支付118.3元，你确定要支付吗", agree());
        List<Map<String, Object>> trades = stub.records("trades");
        await(() -> "118.3".equals(trades.get(trades.size() - 1).get("weixin")));
    }

    @Test
    public void aRedPacketThatCoversWhatTheBalanceLacksPaysFromTheBalance() {
        // 135 is above the 128.50 balance, so a choose-a-way dialog appears, but 135 − 10 = 125
        // still fits within it.
        pay(R.id.paynow_rel_yue, "135");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "余额不足请选择支付方式".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        choose(0);
        agree();
        awaitToast("支付成功");
        // Both choices of the dialog end up charging the balance: 128.50 − 125 = 3.50.
        assertEquals("3.50", stub.records("users").get(0).get("balance"));
    }

    @Test
    public void aRedPacketThatCoversWhatTheBalanceLacksPaysFromTheBalanceNotAlipay() {
        pay(R.id.paynow_rel_yue, "135");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "余额不足请选择支付方式".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        choose(1);
        agree();
        awaitToast("支付成功");
        assertEquals("3.50", stub.records("users").get(0).get("balance"));
    }

    @Test
    public void threeDecimalsAreRefusedByTheScreen() {
        pay("12.345");
        // Three decimals are refused with a toast on the screen itself.
        assertEquals("请输入2位小数!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Overload local to this class, so that calls on an AlertDialog here reach getMessage and
     * getTitle of its ShadowAlertDialog.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }
}
