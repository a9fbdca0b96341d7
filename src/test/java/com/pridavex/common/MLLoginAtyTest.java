/*
 * Tests the login screen: password and code login, the service-phone call, the saved location, and
 * two refusals. The login helper only builds the screen and fills both fields, so each test
 * decides whether and how to submit.
 */
package com.pridavex.common;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalviren.R;
import com.jalviren.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.bc.utils.MLAppDiskCache;

public class MLLoginAtyTest extends ScreenTest {

    /**
     * Leaves submitting to the caller, so that some tests can act on the untouched screen.
     */
    private MLLoginAty login(String phone, String pwd) {
        MLLoginAty screen = Robolectric.setupActivity(MLLoginAty.class);
        ((EditText) screen.findViewById(R.id.login_et_name)).setText(phone);
        ((EditText) screen.findViewById(R.id.login_et_pwd)).setText(pwd);
        return screen;
    }

    @Test
    public void passwordLoginSavesUserAndGoesHome() {
        MLLoginAty screen = login("13800000001", "123456");
        screen.findViewById(R.id.login_btn_submit).performClick();
        assertEquals(MLHomeActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        assertEquals("1", MLAppDiskCache.getUser().userId);
        assertEquals("123456", MLAppDiskCache.getUser().pwd);
        // The VIP flag is stored after the user itself, so the test waits for it rather than
        // asserting it right away.
        await(() -> MLAppDiskCache.getVip());
    }

    @Test
    public void codeLoginUsesTheSentCode() {
        MLLoginAty screen = login("13800000002", "");
        // The code-sending control is found by its label text, not by an id.
        withText(screen.getWindow().getDecorView(), "获取验证码").performClick();
        await(() -> !stub.records("codes").isEmpty());
        // The first codes record holds the phone the code was sent to and the code that is then
        // typed as the password.
        Map<String, Object> sent = stub.records("codes").get(0);
        assertEquals("13800000002", sent.get("phone"));
        ((EditText) screen.findViewById(R.id.login_et_pwd)).setText((String) sent.get("code"));
        screen.findViewById(R.id.login_btn_submit).performClick();
        assertEquals(MLHomeActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void oneKeyCallDialsTheServicePhone() {
        MLLoginAty screen = login("", "");
        TextView call = screen.findViewById(R.id.login_tv_call);
        // The service number comes from the backend, so the label is awaited.
        await(() -> call.getText().toString().equals("客服电话：400-800-1234"));
        screen.findViewById(R.id.login_rl_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = awaitStarted(screen);
        // The positive button places the call directly with ACTION_CALL rather than opening the
        // dialler.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void locationIsSaved() {
        login("", "");
        await(() -> MLAppDiskCache.getLocation() != null);
        // The location is stored on opening the login screen, without any submit.
        assertEquals("30.6598", MLAppDiskCache.getLocation().latitude);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        MLLoginAty screen = login("13800000001", "000000");
        screen.findViewById(R.id.login_btn_submit).performClick();
        // The backend's error message is shown as a toast.
        awaitToast("账号或密码错误");
    }

    @Test
    public void emptyPasswordIsRefusedByTheScreen() {
        login("13800000001", "").findViewById(R.id.login_btn_submit).performClick();
        // An empty password is refused on the screen with a toast.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
