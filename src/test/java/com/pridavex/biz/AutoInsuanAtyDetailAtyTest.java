/*
 * Exercises the quote detail screen, reached by tapping the only row of the insurance records. The
 * total is recomputed as covers are switched. Paying is refused until both ID-card photos are in.
 * Then a balance payment through a code and a confirmation deducts the quote once and hides the
 * pay button.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jalviren.R;
import com.pridavex.model.AutoToData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AutoInsuanAtyDetailAtyTest extends BizTest {

    private AutoInsuanAtyDetailAty quote;

    private String total() {
        return ((TextView) quote.findViewById(R.id.tv_total_price)).getText().toString();
    }

    /**
     * Waits for the records list to hold exactly one row, taps it and opens the screen it starts.
     */
    private void openQuote() {
        InsuranceRecordAty records = Robolectric.setupActivity(InsuranceRecordAty.class);
        tapRow(rows(records, R.id.interact_list, 1), 0);
        quote = open(AutoInsuanAtyDetailAty.class, awaitStarted(records));
    }

    @Test
    public void totalFollowsTheChosenCovers() {
        openQuote();
        assertEquals("1650.0元", total());
        quote.findViewById(R.id.ll_quanche).performClick();
        // Switching 全车 on adds 600: 1650 → 2250.
        assertEquals("2250.0元", total());
        quote.findViewById(R.id.cb_jiaoqiang).performClick();
        // Clicking the 交强 box takes 950 off: 2250 → 1300.
        assertEquals("1300.0元", total());
        quote.findViewById(R.id.ll_disanzhe).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("30万", ((TextView) quote.findViewById(R.id.tv_disanzhe)).getText().toString());
        // Item 2 of the third-party dialog shows 30万 and adds 500: 1300 → 1800.
        assertEquals("1800.0元", total());
    }

    @Test
    public void payingNeedsBothIdCardsThenTheBalancePaysTheQuoteOnce() throws Exception {
        // The balance is set above the 1650.0 quote, so the balance payment can go through.
        stub.records("users").get(0).put("balance", "2000.00");
        openQuote();
        assertEquals(android.view.View.VISIBLE, quote.findViewById(R.id.btn_fukuan).getVisibility());
        quote.findViewById(R.id.btn_fukuan).performClick();
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        photo(quote, R.id.ll_shenfenzheng);
        photo(quote, R.id.ll_shenfenzheng_fan);
        Map<String, Object> saved = stub.records("inquiries").get(0);
        // The second pay click is only made once the back photo's upload has reached the stored
        // inquiry.
        await(() -> String.valueOf(saved.get("id_card_back")).startsWith("upload/"));
        quote.findViewById(R.id.btn_fukuan).performClick();
        android.content.Intent next = awaitStarted(quote);
        AutoToData pay = (AutoToData) next.getSerializableExtra(cn.bc.base.BaseAct.INTENT_DATA);
        // The pay screen gets the inquiry id and the total, and the total matches the price stored
        // with the inquiry.
        assertEquals("501 1650.0 1650.0", pay.id + " " + pay.total + " " + saved.get("price"));
        MLAutoPayAty screen = open(MLAutoPayAty.class, next);
        screen.findViewById(R.id.paynow_rel_yue).performClick();
        screen.findViewById(R.id.paynow_btn_pay).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        typeCode(screen);
        screen.findViewById(R.id.paynow_btn_pay).performClick();
        assertEquals("您确定要支付1650.0元吗", agree());
        awaitToast("支付成功");
        // 2000.00 − 1650.00 = 350.00, so the balance was charged exactly once.
        assertEquals("350.00", stub.records("users").get(0).get("balance"));
        openQuote();
        // Reopened after payment, the quote offers no pay button.
        assertEquals(android.view.View.GONE, quote.findViewById(R.id.btn_fukuan).getVisibility());
        // The third line of the wallet details must be an insurance payment; its detail texts
        // carry the insurer and −1650.00.
        String line = lastPayLine("保险支付");
        assertTrue(line, line.contains("平安车险 -1650.00 对方 平安车险 "));
    }
}
