/*
 * Covers the wallet screens: the balance, cash-out to the bank card, the cash records, the payment
 * details, and top-ups by Alipay and WeChat. The helpers build on each other. wallet() waits for
 * the stored balance. cashScreen() opens the cash screen from it and waits for the card number.
 * cashOut() fills the code and amount and presses withdraw. Each test then checks the toast and
 * what the stub recorded in its users, wallet and recharges tables.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import cn.bc.utils.MLAppDiskCache;

public class MLWalletAtyTest extends MeTest {

    /** The wallet once it shows the balance the stand-in holds. */
    private MLWalletAty wallet() {
        MLWalletAty wallet = Robolectric.setupActivity(MLWalletAty.class);
        // The expected text is read from the stored record each time, so it follows any balance a
        // test has put there or that a cash-out has changed.
        awaitText(wallet, stub.records("users").get(0).get("balance").toString());
        return wallet;
    }

    /**
     * Opens the cash screen through the wallet's cash row and returns only once the bank card
     * number is shown.
     */
    private MLWalletCashAty cashScreen() {
        MLWalletAty wallet = wallet();
        wallet.findViewById(R.id.first_ll_cash).performClick();
        MLWalletCashAty cash = open(MLWalletCashAty.class, awaitStarted(wallet));
        awaitText(cash, "6217000011112222");
        return cash;
    }

    private MLWalletPayAty payScreen() {
        MLWalletAty wallet = wallet();
        wallet.findViewById(R.id.first_ll_reach).performClick();
        return open(MLWalletPayAty.class, awaitStarted(wallet));
    }

    /**
     * Fills the code and amount and presses withdraw without waiting; callers wait for the
     * resulting toast.
     */
    private void cashOut(String money) {
        MLWalletCashAty cash = cashScreen();
        typeCode(cash);
        type(cash, R.id.cash_et_money, money);
        cash.findViewById(R.id.cash_btn_withdraw).performClick();
    }

    @Test
    public void cashOutWithinTheBalanceIsRecordedAndShowsInTheDetails() {
        // Cashing out 20 from the seeded 128.50 leaves 108.50, which the reopened wallet must
        // show; the new wallet record sits at index 2, after the two seeded ones.
        cashOut("20");
        awaitToast("申请成功");
        MLWalletAty wallet = wallet();
        assertEquals("108.50", ((TextView) wallet.findViewById(R.id.biz_tv_balance)).getText().toString());
        wallet.findViewById(R.id.first_tv_balpay).performClick();
        MLWalletDetailAty detail = open(MLWalletDetailAty.class, awaitStarted(wallet));
        // A detail row joins the type, the date of the record's createTime and the amount,
        // separated by spaces.
        awaitText(detail, "提现 " + today(stub.records("wallet").get(2).get("createTime")) + " 20 ");
    }

    @Test
    public void aBalanceUnderOneShowsItsLeadingZero() {
        // A stored 0.5 must show as 0.50: two decimals and a leading zero.
        stub.records("users").get(0).put("balance", "0.5");
        TextView balance = Robolectric.setupActivity(MLWalletAty.class).findViewById(R.id.biz_tv_balance);
        await(() -> balance.getText().length() > 0);
        assertEquals("0.50", balance.getText().toString());
    }

    @Test
    public void cashScreenOpenedBeforeTheBalanceArrivesShowsTheCard() {
        // Opened with null, the cash screen starts without a balance passed in and must still load
        // the card.
        awaitText(openWith(MLWalletCashAty.class, null), "6217000011112222");
    }

    @Test
    public void cashOutBeyondTheBalanceIsRefused() {
        // 500 exceeds the 128.50 balance; the refusal leaves the balance and the two seeded wallet
        // records unchanged.
        cashOut("500");
        awaitToast("余额不足");
        assertEquals("128.50", stub.records("users").get(0).get("balance"));
        assertEquals(2, stub.records("wallet").size());
    }

    @Test
    public void cashOutBelowTheMinimumIsRefusedByTheScreen() {
        MLWalletCashAty cash = cashScreen();
        // The minimum of 10 is stated in the hint and enforced on withdraw, so 5 is refused.
        assertEquals("最低提现金额10元", ((EditText) cash.findViewById(R.id.cash_et_money)).getHint());
        type(cash, R.id.cash_et_money, "5");
        cash.findViewById(R.id.cash_btn_withdraw).performClick();
        awaitToast("提现金额不能低于10");
    }

    @Test
    public void cashRecordsShowAFailureReason() {
        MLWalletCashAty cash = cashScreen();
        cash.findViewById(R.id.cash_tv_regular).performClick();
        MLBankCardRuleAty rule = open(MLBankCardRuleAty.class, awaitStarted(cash));
        // The rule screen lists cash records; the first shows 50.00 as failed, and tapping it
        // toasts its failure reason.
        awaitText(rule, "50.00 失败");
        ListView list = rule.findViewById(R.id.bank_list);
        list.performItemClick(null, 0, 0);
        awaitToast("银行卡号有误");
    }

    @Test
    public void detailRowOpensItsDetail() {
        MLWalletDetailAty detail = Robolectric.setupActivity(MLWalletDetailAty.class);
        // Opened directly; the first payment row's detail must show the signed amount and the shop
        // name.
        awaitText(detail, "商城支付");
        ((ListView) detail.findViewById(R.id.balpay_lv)).performItemClick(null, 0, 0);
        MLWallpayDetailAty one = open(MLWallpayDetailAty.class, awaitStarted(detail));
        assertNotNull(withText(one.getWindow().getDecorView(), "-36.00"));
        assertNotNull(withText(one.findViewById(R.id.wall_tc_name), "车品商城"));
    }

    @Test
    public void topUpByAlipayReachesTheUnpaidAnswer() {
        MLWalletPayAty pay = payScreen();
        type(pay, R.id.reachmoney_ed_money, "50");
        // Alipay is chosen before paying, and the dialog's positive button sends the order; the
        // payment ends in a failure toast, so the recharge of 50 stays unpaid.
        pay.findViewById(R.id.reach_rel_alipay).performClick();
        pay.findViewById(R.id.reachpay_btn_pay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("支付失败!");
        Map<String, Object> order = stub.records("recharges").get(0);
        assertEquals("50", order.get("money"));
        assertEquals("unpaid", order.get("state"));
    }

    @Test
    public void topUpByWeChatStoresAnUnpaidOrder() {
        MLWalletPayAty pay = payScreen();
        type(pay, R.id.reachmoney_ed_money, "30");
        // Without tapping the Alipay row, confirming caches an order id that must equal the stored
        // recharge's orderId.
        pay.findViewById(R.id.reachpay_btn_pay).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> MLAppDiskCache.getWeiXinShop() != null);
        Map<String, Object> order = stub.records("recharges").get(0);
        assertEquals(order.get("orderId"), MLAppDiskCache.getWeiXinShop());
        assertEquals("30", order.get("money"));
        assertEquals("unpaid", order.get("state"));
    }

    @Test
    public void topUpWithThreeDecimalsIsRefusedByTheScreen() {
        // Opened directly, without the wallet; 1.234 has three decimals and is refused with a
        // toast.
        MLWalletPayAty pay = Robolectric.setupActivity(MLWalletPayAty.class);
        type(pay, R.id.reachmoney_ed_money, "1.234");
        pay.findViewById(R.id.reachpay_btn_pay).performClick();
        awaitToast("请输入2位小数!");
    }
}
