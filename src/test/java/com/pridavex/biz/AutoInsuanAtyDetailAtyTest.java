package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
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
        assertEquals("2250.0元", total());
        quote.findViewById(R.id.cb_jiaoqiang).performClick();
        assertEquals("1300.0元", total());
        quote.findViewById(R.id.ll_disanzhe).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("30万", ((TextView) quote.findViewById(R.id.tv_disanzhe)).getText().toString());
        assertEquals("1800.0元", total());
    }

    @Test
    public void payingNeedsBothIdCardsThenOpensThePayment() throws Exception {
        openQuote();
        quote.findViewById(R.id.btn_fukuan).performClick();
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        photo(quote, R.id.ll_shenfenzheng);
        photo(quote, R.id.ll_shenfenzheng_fan);
        Map<String, Object> saved = stub.records("inquiries").get(0);
        await(() -> String.valueOf(saved.get("id_card_back")).startsWith("upload/"));
        quote.findViewById(R.id.btn_fukuan).performClick();
        AutoToData pay = (AutoToData) awaitStarted(quote).getSerializableExtra(cn.bc.base.BaseAct.INTENT_DATA);
        assertEquals("501 1650.0 1650.0", pay.id + " " + pay.total + " " + saved.get("price"));
    }
}
