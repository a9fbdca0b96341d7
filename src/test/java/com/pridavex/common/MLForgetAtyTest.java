/*
 * Tests the three-step password reset: the phone number, then the code the stub recorded for it,
 * then the new password typed twice. The flow ends on the login screen, with the second users
 * record holding the new password. A malformed phone is refused on the first screen.
 */
package com.pridavex.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.jalviren.R;
import com.jalviren.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLForgetAtyTest extends ScreenTest {

    @Test
    public void phoneThenCodeThenNewPassword() {
        MLForget1Aty first = Robolectric.setupActivity(MLForget1Aty.class);
        ((EditText) first.findViewById(R.id.register_ed_phone)).setText("13800000002");
        first.findViewById(R.id.base_title_btn_right).performClick();
        MLForget2Aty second = open(MLForget2Aty.class, awaitStarted(first));
        ((EditText) second.findViewById(R.id.register_ed_code)).setText((String) stub.records("codes").get(0).get("code"));
        second.findViewById(R.id.base_title_btn_right).performClick();
        MLForget3Aty third = open(MLForget3Aty.class, awaitStarted(second));
        ((EditText) third.findViewById(R.id.register_ed_pwd1)).setText("newpass");
        ((EditText) third.findViewById(R.id.register_ed_pwd2)).setText("newpass");
        third.findViewById(R.id.base_title_btn_right).performClick();
        Intent login = awaitStarted(third);
        assertEquals(MLLoginAty.class.getName(), login.getComponent().getClassName());
        // The reset changes the second users record, the one for phone 13800000002.
        assertEquals("newpass", stub.records("users").get(1).get("userPwd"));
    }

    @Test
    public void badPhoneIsRefusedByTheScreen() {
        MLForget1Aty first = Robolectric.setupActivity(MLForget1Aty.class);
        EditText phone = first.findViewById(R.id.register_ed_phone);
        phone.setText("12345");
        first.findViewById(R.id.base_title_btn_right).performClick();
        // A five-digit number fails the format check, and the error is set on the field itself,
        // not shown as a toast.
        assertEquals("手机号格式不正确!", phone.getError().toString());
    }
}
