/*
 * Drives the order-payment screen end to end against the shared records: it opens the screen from
 * a cart entry or a buy-now product, picks a payment way, confirms, and then checks the toast and
 * the order, cart, user and wallet records the stub holds. The Alipay result is a static field set
 * by reflection, so each test that changes it depends on the @After reset to put the unpaid answer
 * back. Every order check reads index 3 because the new order lands after the three records
 * already there. The tests are ordered by nothing but share the VIP flag set before each one.
 */
package com.pridavex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalviren.R;
import com.pridavex.model.MLSingProductData;
import com.pridavex.utils.PayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cn.bc.utils.MLAppDiskCache;

public class MLOrderPayAtyTest extends ShopTest {

    /**
     * Alipay's cancelled result: status 6001 and an empty result block, which the screen reports
     * as a failed payment.
     */
    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    /** Only tests set the Alipay stand-in's answer (its package-private field). */
    static void alipayAnswers(String answer) throws Exception {
        // The field is not public, so reflection opens it; set(null, …) works because the field is
        // static.
        Field f = PayTask.class.getDeclaredField("answer");
        f.setAccessible(true);
        f.set(null, answer);
    }

    /** User 1 is a member (isMember 1), which the login screen caches. */
    @Before
    public void member() {
        // VIP makes the screen price goods at memberPrice, which every total below is computed
        // from.
        MLAppDiskCache.setVip(true);
    }

    @After
    public void unpaidAgain() throws Exception {
        // Resets the static answer so a paid answer set by one test never leaks into the next.
        alipayAnswers(UNPAID);
    }

    /**
     * Buy-now path: one product and a count go in as the screen's intent data, with no cart entry.
     */
    MLOrderPayAty buyNow(String productId, String number) {
        MLSingProductData one = new MLSingProductData();
        one.productId = productId;
        one.number = number;
        MLOrderPayAty pay = openWith(MLOrderPayAty.class, one);
        // The order data loads asynchronously; reading views before it is set would see empty
        // fields.
        await(() -> pay.mlOrdetPayData != null);
        return pay;
    }

    /**
     * Chooses the payment row by its view id, submits, then accepts the confirmation dialog that
     * submit raises.
     */
    void submit(MLOrderPayAty pay, int way) {
        pay.findViewById(way).performClick();
        pay.findViewById(R.id.order_tv_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void cartOrderShowsAddressAndTotalAndStaysUnpaidWithAlipay() {
        // Cart entry for g1 with kid c1 and two groups: as a member 10 x 4 x 2 = 80.
        Map<String, Object> a = new HashMap<>(Map.of("userId", "1", "productId", "g1", "name", "美孚一号全合成机油",
                "price", "12.5", "memberPrice", "10", "oldPrice", "15", "groupNumber", "4", "unit", "桶", "count", "30"));
        a.put("kid", "c1");
        a.put("productNum", "2");
        stub.records("carts").add(a);
        // The intent data is the comma-led list of cart kids to order.
        MLOrderPayAty pay = openWith(MLOrderPayAty.class, ",c1");
        await(() -> pay.mlOrdetPayData != null);
        assertEquals("张三", pay.name.getText().toString());
        assertEquals("￥80.00", pay.TotalNum.getText().toString());
        // Row shows member price per group 10 x 4 = 40 beside oldPrice 15 x 4 = 60.
        assertTrue(texts(pay.mlorderlv.getAdapter().getView(0, null, pay.mlorderlv)).contains("￥40.00 ￥60.00 "));
        submit(pay, R.id.order_rl_alipay);
        awaitToast("支付失败!");
        Map<String, Object> order = stub.records("orders").get(3);
        assertEquals("待付款", order.get("orderState"));
        assertEquals("80", order.get("allMoney"));
        assertEquals("1", order.get("userId"));
        // Ordering from the cart removes the ordered entry.
        assertTrue(stub.records("carts").isEmpty());
    }

    @Test
    public void buyNowWithWeixinStaysUnpaid() {
        MLOrderPayAty pay = buyNow("g2", "3");
        // 300 x 3 = 900, member price not applying to g2.
        assertEquals("￥900.00", pay.TotalNum.getText().toString());
        submit(pay, R.id.order_rl_wx);
        // The WeChat path gives no toast here, so the test waits for the fourth order record
        // instead.
        await(() -> stub.records("orders").size() == 4);
        Map<String, Object> order = stub.records("orders").get(3);
        assertEquals("微信支付", order.get("payType"));
        assertEquals("待付款", order.get("orderState"));
        assertEquals("900", order.get("allMoney"));
        // The new order's kid opens its detail, which must show the order time in the form today
        // gives.
        awaitText(openWith(MLOrderDetailAty.class, (String) order.get("kid")), today(order.get("orderTime")));
        // Unlike a settled payment, this path leaves the pay screen open.
        assertTrue(pay.isFinishing() == false);
    }

    @Test
    public void paidAlipayAnswerIsConfirmed() throws Exception {
        // Status 9000 with success true is the answer the screen treats as paid.
        alipayAnswers("resultStatus={9000};memo={};result={success=\"true\"}");
        MLOrderPayAty pay = buyNow("g1", "1");
        submit(pay, R.id.order_rl_alipay);
        awaitToast("支付成功");
        assertEquals("待发货", stub.records("orders").get(3).get("orderState"));
    }

    @Test
    public void balancePaymentNeedsTheCodeAndLowersTheBalanceByTheTotal() {
        MLOrderPayAty pay = buyNow("g1", "1");
        // One group of g1 at member price: 10 x 4 = 40.
        assertEquals("￥40.00", pay.TotalNum.getText().toString());
        pay.findViewById(R.id.order_rl_point).performClick();
        pay.findViewById(R.id.order_tv_submit).performClick();
        // Balance payment is refused until a verification code is typed.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        typeCode(pay);
        pay.findViewById(R.id.order_tv_submit).performClick();
        assertEquals("确认使用余额支付？", agree());
        awaitToast("支付成功");
        assertEquals("待发货 40 余额支付", stub.records("orders").get(3).get("orderState") + " "
                + stub.records("orders").get(3).get("allMoney") + " " + stub.records("orders").get(3).get("payType"));
        // The balance drops by the 40 total, so it stood at 128.50 before.
        assertEquals("88.50", stub.records("users").get(0).get("balance"));
        com.pridavex.me.MLWalletDetailAty wallet = Robolectric.setupActivity(com.pridavex.me.MLWalletDetailAty.class);
        // The wallet's third record is the new spending line, shown with a minus sign and two
        // decimals.
        String line = "商城支付 " + today(stub.records("wallet").get(2).get("createTime")) + " -40.00 ";
        await(() -> texts(wallet.getWindow().getDecorView()).contains(line));
    }

    @Test
    public void aBalanceShortOfTheTotalAsksForTheRestInYuanAndFen() {
        stub.records("users").get(0).put("balance", "50.30");
        MLOrderPayAty pay = buyNow("g1", "2"); // member price 10 x 4 x 2
        // The balance loads separately from the order, so the test waits until the screen holds
        // the new one.
        await(() -> "50.30".equals(pay.balance));
        pay.findViewById(R.id.order_rl_point).performClick();
        typeCode(pay);
        pay.findViewById(R.id.order_tv_submit).performClick();
        assertEquals("确认使用余额支付？", agree());
        String[] rest = new String[1];
        // A one-slot array lets the lambda keep the dialog title it read; the wait ends once a
        // title starting with the shortfall prompt appears.
        await(() -> (rest[0] = String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle())).startsWith("还需"));
        // Total 80 minus balance 50.30 leaves 29.70, shown with two decimals.
        assertEquals("还需29.70元", rest[0]);
    }

    @Test
    public void payResultReadsAlipaysString() {
        // Each field sits in braces after its key; braces nested inside the result block stay part
        // of the value.
        PayResult r = new PayResult("resultStatus={9000};memo={ok};result={a={b};c=\"d\"}");
        assertEquals("9000", r.getResultStatus());
        assertEquals("ok", r.getMemo());
        assertEquals("a={b};c=\"d\"", r.getResult());
        PayResult unpaid = new PayResult(UNPAID);
        assertEquals("6001", unpaid.getResultStatus());
        // Empty braces read as an empty string, not null.
        assertEquals("", unpaid.getResult());
    }
}
