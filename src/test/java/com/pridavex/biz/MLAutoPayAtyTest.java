/*
 * Opens the pay screen directly with a quote of id 501 and total 1650.0. The test pays by Alipay
 * and confirms. Although the screen reports failure, the stub must already hold an insurance-pay
 * record linking the quote, the amount and user 1.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jalviren.R;
import com.pridavex.model.AutoToData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class MLAutoPayAtyTest extends BizTest {

    @Test
    public void alipayForTheQuoteEndsUnpaid() {
        AutoToData quote = new AutoToData();
        quote.id = "501";
        quote.total = "1650.0";
        MLAutoPayAty screen = openWith(MLAutoPayAty.class, quote);
        // The amount field is filled from the quote's total, not typed by the user.
        assertEquals("1650.0", ((TextView) screen.findViewById(R.id.paynow_ed_money)).getText().toString());
        screen.findViewById(R.id.paynow_rel_alipay).performClick();
        screen.findViewById(R.id.paynow_btn_pay).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The Alipay step does not complete under test, so the screen ends on its failure toast.
        awaitToast("支付失败!");
        Map<String, Object> paid = stub.records("insurancePays").get(0);
        assertEquals("501 1650.0 1", paid.get("inquiryRecordId") + " " + paid.get("alipay") + " " + paid.get("userId"));
    }
}
