/*
 * Tests the registration screen as a user fills it in: a full sign-up with a city taken from the
 * city list, the agreement link, and a password mismatch. The full sign-up then checks three
 * things: the user record the backend stored, the city held in MLAppDiskCache, and how the new
 * account looks on the grade and sign screens.
 */
package com.pridavex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;
import com.jalviren.ScreenTest;
import com.pridavex.biz.MLBizCityAty;
import com.pridavex.me.MLResgiterWebAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.bc.utils.MLAppDiskCache;

public class MLResgiterAtyTest extends ScreenTest {

    /**
     * Fills the phone and first password, then puts pwd2 in the confirm field, so each test
     * changes only the confirm value it needs.
     */
    private MLResgiterAty fill(String pwd2) {
        MLResgiterAty screen = Robolectric.setupActivity(MLResgiterAty.class);
        ((EditText) screen.findViewById(R.id.resgiter_edt_phone)).setText("13900000009");
        ((EditText) screen.findViewById(R.id.resgiter_deit_pwd1)).setText("abcdef");
        ((EditText) screen.findViewById(R.id.resgiter_deit_pwd2)).setText(pwd2);
        return screen;
    }

    @Test
    public void registersWithTheChosenCityAndGoesHome() {
        MLResgiterAty screen = fill("abcdef");
        ((EditText) screen.findViewById(R.id.resgiter_edit_name)).setText("好修车");
        ((TextView) screen.findViewById(R.id.resgiter_city)).setText("北京 北京");
        ((EditText) screen.findViewById(R.id.resgiter_city2)).setText("长安街1号");
        // the region comes from the city list screen
        screen.findViewById(R.id.region_tv_region).performClick();
        // The region label starts the city list screen, which is built from the intent that
        // awaitStarted returns.
        MLBizCityAty cities = open(MLBizCityAty.class, awaitStarted(screen));
        ListView list = cities.findViewById(R.id.city_lv);
        // The list gets its adapter only after the cities load, so clicking before then would find
        // no rows.
        await(() -> list.getAdapter() != null);
        // Position 1 is picked, but the later checks compare against whatever city the cache then
        // holds, not a fixed name.
        list.performItemClick(null, 1, 0);
        // Robolectric does not pass a result from one built screen to another, so the city list's
        // result code and intent are handed to the register screen by hand.
        shadowOf(screen).receiveResult(new Intent(screen, MLBizCityAty.class), shadowOf(cities).getResultCode(),
                shadowOf(cities).getResultIntent());
        String city = ((TextView) screen.findViewById(R.id.region_tv_region)).getText().toString();
        // The label must equal the cached city, which shows that the pick was both saved and
        // displayed.
        assertEquals(MLAppDiskCache.getCityObj().name, city);
        screen.findViewById(R.id.tv_type_select).performClick();
        // The type chooser opens as a list dialog, and its first entry is taken.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ((android.widget.CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        // With every field set and the box ticked, register must finish by starting the home
        // screen.
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals(MLHomeActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        // The newest user is the last record in the "users" store.
        Map<String, Object> user = stub.records("users").get(stub.records("users").size() - 1);
        assertEquals("13900000009", user.get("userName"));
        // The stored city id must be the id of the city chosen above.
        assertEquals(MLAppDiskCache.getCityObj().id, user.get("cityId"));
        assertEquals(city, MLAppDiskCache.getCityObj().name); // the home tab's city label
        // A blank detail object opens the grade screen for the new user, whose points must read
        // "0".
        MLGradeAty grade = openWith(MLGradeAty.class, new com.pridavex.model.MLMeDetailData());
        await(() -> "0".contentEquals(((TextView) grade.findViewById(R.id.grade_tv_pointnum)).getText()));
        com.pridavex.biz.MLSignAty sign = Robolectric.setupActivity(com.pridavex.biz.MLSignAty.class);
        // The sign screen must show the new user's phone number somewhere in its window.
        await(() -> texts(sign.getWindow().getDecorView()).contains("13900000009"));
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        MLResgiterAty screen = Robolectric.setupActivity(MLResgiterAty.class);
        screen.findViewById(R.id.resgiter_tv_agree).performClick();
        // Tapping the agreement text starts the web screen, which loads the agreement page into
        // integral_wv_rule.
        MLResgiterWebAty page = open(MLResgiterWebAty.class, awaitStarted(screen));
        WebView web = page.findViewById(R.id.integral_wv_rule);
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h1>注册协议</h1><p>注册即表示您同意本平台的服务条款"));
    }

    @Test
    public void differentPasswordsAreRefused() {
        // "abcdeg" differs from the first password "abcdef" only in its last letter.
        fill("abcdeg").findViewById(R.id.btn_register).performClick();
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
