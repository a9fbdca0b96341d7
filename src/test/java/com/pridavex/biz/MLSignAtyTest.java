/*
 * Tests daily check-in on the sign screen. The first test covers the points label, the sign record
 * list, the disabled button afterwards, and the rules page. The second test pauses and resumes the
 * screen after changing a sign record. It checks that the list is refreshed in place rather than
 * grown.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;
import com.jalviren.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLSignAtyTest extends SignedInTest {

    @Test
    public void aCheckInAddsPointsAndShowsInTheSignRecord() {
        MLSignAty screen = Robolectric.setupActivity(MLSignAty.class);
        TextView points = screen.findViewById(R.id.sign_tv_point);
        await(() -> points.getText().toString().equals("500"));
        // The stub starts with one earlier check-in worth 5.
        await(() -> texts(screen.findViewById(R.id.sign_lv)).contains("2026-12-01 08:00:00 签到 +5"));
        screen.findViewById(R.id.sign_btn).performClick();
        await(() -> points.getText().toString().equals("505"));
        // Splitting on the record text gives three parts only when it appears twice: the earlier
        // record plus today's.
        await(() -> texts(screen.findViewById(R.id.sign_lv)).split("签到 \\+5").length == 3);
        assertEquals("今天您已签到", ((TextView) screen.findViewById(R.id.sign_btn)).getText().toString());
        // After checking in, the button is relabelled and disabled for the day.
        assertFalse(screen.findViewById(R.id.sign_btn).isEnabled());
        screen.findViewById(R.id.title_bar_right_tv).performClick();
        MLSignRule rule = open(MLSignRule.class, awaitStarted(screen));
        assertTrue(page(shadowOf((WebView) rule.findViewById(R.id.integral_wv_rule)).getLastLoadedUrl())
                .contains("<h1>签到规则</h1><p>每天可签到一次，每次签到得5积分"));
    }

    @Test
    public void comingBackShowsTheRecordOnce() {
        org.robolectric.android.controller.ActivityController<MLSignAty> screen = Robolectric.buildActivity(MLSignAty.class).setup();
        ListView list = screen.get().findViewById(R.id.sign_lv);
        await(() -> list.getAdapter().getCount() == 1);
        // Changing the stored record shows whether resuming reloads it from the backend.
        stub.records("signs").get(0).put("number", "6");
        screen.pause().resume();
        await(() -> texts(list).contains("签到 +6"));
        // The reload replaces the single row rather than appending a second one.
        assertEquals(1, list.getAdapter().getCount());
    }
}
