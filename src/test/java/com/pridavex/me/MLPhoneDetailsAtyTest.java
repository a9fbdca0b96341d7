/*
 * Checks the call records: the list of numbers, the calls under one number, dialling from a call,
 * and the report stored when a call is made after MLAppDiskCache holds a phone.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cn.bc.utils.MLAppDiskCache;

public class MLPhoneDetailsAtyTest extends MeTest {

    @Test
    public void callRecordsOpenTheirCallsAndDialAgain() {
        MLPhoneDetailsAty list = Robolectric.setupActivity(MLPhoneDetailsAty.class);
        awaitText(list, "顺达汽修 010-66668888 2016-05-05 11:00");
        ((ListView) list.findViewById(R.id.sign_lv)).performItemClick(null, 0, 0);
        MLPhoneDetailListAty calls = open(MLPhoneDetailListAty.class, awaitStarted(list));
        // The call list shows both calls under the number, with their times and durations in
        // minutes.
        awaitText(calls, "顺达汽修 下拉刷新 010-66668888 2016-05-05 11:00 3 分 010-66668888 2016-05-01 09:40 5 分");
        ((ListView) calls.findViewById(R.id.sign_lv)).performItemClick(null, 0, 0);
        Intent dial = awaitStarted(calls);
        // Clicking a call starts a dial intent for its number.
        assertEquals("tel:010-66668888", dial.getDataString());
        // no business page has been used: the report names no business and is not stored
        MLAppDiskCache.setPhone("101"); // as the business page does
        ((ListView) calls.findViewById(R.id.sign_lv)).performItemClick(null, 0, 0);
        awaitStarted(calls);
        // With the phone set, dialling adds a third phoneCalls record.
        await(() -> stub.records("phoneCalls").size() == 3);
        Map<String, Object> reported = stub.records("phoneCalls").get(2);
        // The report carries the cached value as kid, the dialled number as servicePhone and the
        // account's phone as depotPhone.
        assertEquals("101 010-66668888 13800000001", reported.get("kid") + " " + reported.get("servicePhone") + " " + reported.get("depotPhone"));
        // A fresh list then shows the number with the reported lastTime, formatted through today.
        awaitText(Robolectric.setupActivity(MLPhoneDetailsAty.class), "顺达汽修 010-66668888 " + today(reported.get("lastTime")));
    }

    @Test
    public void aCallRecordDialsItsOwnNumber() {
        // Record 1, the earlier call, gets its own number so each row's dial target can be told
        // apart.
        stub.records("phoneCalls").get(1).put("servicePhone", "028-80000001");
        MLPhoneDetailsAty list = Robolectric.setupActivity(MLPhoneDetailsAty.class);
        awaitText(list, "顺达汽修 010-66668888 2016-05-05 11:00");
        ((ListView) list.findViewById(R.id.sign_lv)).performItemClick(null, 0, 0);
        MLPhoneDetailListAty calls = open(MLPhoneDetailListAty.class, awaitStarted(list));
        awaitText(calls, "010-66668888 2016-05-05 11:00 3 分 028-80000001 2016-05-01 09:40 5 分");
        ((ListView) calls.findViewById(R.id.sign_lv)).performItemClick(null, 1, 1);
        assertEquals("tel:028-80000001", awaitStarted(calls).getDataString());
    }
}
