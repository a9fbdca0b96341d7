/*
 * Covers the bank card screen, reached both from the wallet's cash screen and directly: entering a
 * card, picking a bank on a separate list screen, the code check and saving. Saved cards are read
 * back from the stub's bankCards records, where index 0 holds the card present before each test.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class MLBankCardAtyTest extends MeTest {

    @Test
    public void cardAddedFromTheCashScreenShowsThere() {
        // Signs in as user 2, whose wallet the screen shows as 0.00.
        signIn("13800000002", "654321", "2");
        MLWalletAty wallet = Robolectric.setupActivity(MLWalletAty.class);
        awaitText(wallet, "0.00");
        wallet.findViewById(R.id.first_ll_cash).performClick();
        MLWalletCashAty cash = open(MLWalletCashAty.class, awaitStarted(wallet));
        // The cash screen opens with a dialog; its positive button leads to the card screen.
        await(() -> ShadowAlertDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MLBankCardAty card = open(MLBankCardAty.class, awaitStarted(cash));
        type(card, R.id.cash_tv_cardsum, "6222000033334444");
        type(card, R.id.cash_tv_name, "王五");
        card.findViewById(R.id.cash_tv_type).performClick();
        Intent pick = awaitStarted(card);
        MLBankCarTypeAty banks = open(MLBankCarTypeAty.class, pick);
        ((ListView) banks.findViewById(R.id.sign_lv)).performItemClick(null, 1, 1);
        // Robolectric does not deliver the bank list's result back to the card screen, so its
        // result code and intent are handed over by hand.
        shadowOf(card).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        typeCode(card);
        card.findViewById(R.id.btn_save).performClick();
        awaitToast("保存成功");
        // Index 1 is the card just saved, after the one already in the records.
        Map<String, Object> saved = stub.records("bankCards").get(1);
        assertEquals("中国建设银行", saved.get("bankName"));
        assertEquals("2", saved.get("userId"));
        // Reopening the cash screen with its own intent reloads it, and it must now show the new
        // card number.
        cash = open(MLWalletCashAty.class, cash.getIntent());
        awaitText(cash, "6222000033334444");
    }

    @Test
    public void changedCardReplacesTheOldOne() {
        MLBankCardAty card = Robolectric.setupActivity(MLBankCardAty.class);
        awaitText(card, "6217000011112222");
        type(card, R.id.cash_tv_cardsum, "6217000099990000");
        typeCode(card);
        card.findViewById(R.id.btn_save).performClick();
        awaitToast("保存成功");
        // Saving a changed number replaces the existing card: the records still hold one card, now
        // with the new number.
        assertEquals(1, stub.records("bankCards").size());
        assertEquals("6217000099990000", stub.records("bankCards").get(0).get("bankCard"));
    }

    @Test
    public void missingCodeIsRefusedByTheScreen() {
        MLBankCardAty card = Robolectric.setupActivity(MLBankCardAty.class);
        awaitText(card, "6217000011112222");
        // No code has been typed, so saving is refused with a toast.
        card.findViewById(R.id.btn_save).performClick();
        awaitToast("请输入验证码");
    }
}
