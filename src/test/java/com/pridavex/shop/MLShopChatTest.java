/*
 * Follows the customer-service path from a product: the detail page's message button offers a
 * dialog whose first choice starts the chat screen for the shop's service account. The test opens
 * that chat with the same intent, types into the field beside the send button, sends, and waits
 * for the text to show in the conversation.
 */
package com.pridavex.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import huanxin.chat.ChatActivity;

public class MLShopChatTest extends ShopTest {

    @Test
    public void productServiceChatSendsAText() {
        MLShopDetailAty detail = openWith(MLShopDetailAty.class, "g1");
        await(() -> detail.mlProductDetailData != null);
        detail.findViewById(R.id.productdetail_tv_sixin).performClick();
        // First dialog choice starts the chat intent.
        org.robolectric.Shadows.shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Intent intent = awaitStarted(detail);
        assertEquals("商城客服", intent.getStringExtra("name"));
        ChatActivity chat = open(ChatActivity.class, intent);
        awaitText(chat, "商城客服");
        // The input box is the first child of the row that holds the send button.
        EditText input = (EditText) ((android.view.ViewGroup) withText(chat.getWindow().getDecorView(), "发送").getParent()).getChildAt(0);
        input.setText("机油有货吗");
        withText(chat.getWindow().getDecorView(), "发送").performClick();
        awaitText(chat, "机油有货吗");
    }
}
