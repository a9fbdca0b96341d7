/*
 * Checks the change-password screen and its effect on login for the account 13800000001: a changed
 * password sends the user to login, where only the new password succeeds, while a wrong old
 * password or a mismatched confirmation leaves the stored userPwd at 123456.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.jalviren.R;
import com.pridavex.common.MLHomeActivity;
import com.pridavex.common.MLLoginAty;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLChangePasswordAtyTest extends MeTest {

    /**
     * Starts the home screen, opens the change screen, fills the old, new and confirmation fields
     * and submits; the returned screen lets tests read what it started.
     */
    private MLChangePasswordAty change(String old, String pwd, String sure) {
        Robolectric.setupActivity(MLHomeActivity.class);
        MLChangePasswordAty screen = Robolectric.setupActivity(MLChangePasswordAty.class);
        ((EditText) screen.findViewById(R.id.passwor_edt_old)).setText(old);
        ((EditText) screen.findViewById(R.id.password_edt_new)).setText(pwd);
        ((EditText) screen.findViewById(R.id.password_edt_sure)).setText(sure);
        screen.findViewById(R.id.password_btn_sure).performClick();
        return screen;
    }

    /**
     * Opens the login screen and submits the fixed phone number with the given password.
     */
    private MLLoginAty login(String pwd) {
        MLLoginAty screen = Robolectric.setupActivity(MLLoginAty.class);
        ((EditText) screen.findViewById(R.id.login_et_name)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.login_et_pwd)).setText(pwd);
        screen.findViewById(R.id.login_btn_submit).performClick();
        return screen;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneIsRefused() {
        MLChangePasswordAty screen = change("123456", "abc789", "abc789");
        assertEquals(MLLoginAty.class.getName(), awaitStarted(screen).getComponent().getClassName());
        // The old password 123456 is now refused.
        login("123456");
        awaitToast("账号或密码错误");
        MLLoginAty again = login("abc789");
        assertEquals(MLHomeActivity.class.getName(), awaitStarted(again).getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        change("000000", "abc789", "abc789");
        awaitToast("原密码错误");
        // users index 0 is the account being changed; its stored password must be untouched.
        assertEquals("123456", stub.records("users").get(0).get("userPwd"));
    }

    @Test
    public void differentConfirmationIsRefused() {
        change("123456", "abc789", "abc780");
        awaitToast("两次输入的新密码不一致");
        assertEquals("123456", stub.records("users").get(0).get("userPwd"));
    }
}
