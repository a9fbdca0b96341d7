// The start: runs the app under Robolectric as the host does, with the backend stand-in, printing each screen.
package com.jalviren.stub;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalviren.R;
import com.jalviren.ScreenTest;
import com.pridavex.common.MLWelcomeAty;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * mvn -q test -Dtest=AppStart: 欢迎页, 登录页 (用第一个种子用户登录), 主页.
 */
public class AppStart extends ScreenTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(MLWelcomeAty.class, launcher).setup().get();
        show(screen);
        screen = next(screen);
        ((EditText) screen.findViewById(R.id.login_et_name)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.login_et_pwd)).setText("123456");
        screen.findViewById(R.id.login_btn_submit).performClick();
        next(screen);
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = awaitStarted(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = open(cls, intent);
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);
        show(screen);
        return screen;
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + texts(screen.getWindow().getDecorView()).trim());
    }
}
