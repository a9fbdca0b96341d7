/*
 * Drives repair records: listing, detail, and a new record built from parts and car data, whose
 * total is the labour fee plus all part prices. New records are read back from the stub's repairs,
 * which hold one record beforehand.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class MLRepairAtyTest extends MeTest {

    /**
     * Fills one part's name, months and price and adds it to the parts list.
     */
    private static void part(MLRepairRecordAty record, String name, String months, String price) {
        type(record, R.id.repair_tv_name1, name);
        type(record, R.id.repair_tv_time1, months);
        type(record, R.id.repair_tv_price1, price);
        record.findViewById(R.id.addrepair).performClick();
    }

    /**
     * Fills the car data with a labour fee of 100; the phone is a parameter so a bad one can be
     * tried.
     */
    private static void car(MLRepairRecordAty record, String phone) {
        type(record, R.id.repair_tv_carNumber1, "沪B54321");
        type(record, R.id.repair_tv_phoneNumber1, phone);
        type(record, R.id.repair_tv_carowner1, "赵六");
        type(record, R.id.repair_tv_cartype1, "丰田卡罗拉");
        type(record, R.id.repair_tv_Mileage1, "2");
        type(record, R.id.repair_tv_workhour1, "100");
    }

    @Test
    public void repairRecordShowsInTheRecords() {
        // Built through a controller so the list can later be paused and resumed to reload.
        ActivityController<MLRepairAty> controller = Robolectric.buildActivity(MLRepairAty.class).setup();
        MLRepairAty repairs = controller.get();
        awaitText(repairs, "【京A12345】");
        repairs.findViewById(R.id.tv_repair_flow).performClick();
        MLRepairRecordAty record = open(MLRepairRecordAty.class, awaitStarted(repairs));
        part(record, "刹车片", "12", "300");
        part(record, "雨刷", "6", "40");
        car(record, "13900000002");
        record.findViewById(R.id.titlebar_tv_right).performClick();
        awaitToast("发布成功");
        controller.pause().resume();
        // Worked total: labour 100 plus parts 300 and 40 gives 440.00.
        awaitText(repairs, "【沪B54321】 丰田卡罗拉 440.00 赵六 13900000002");
    }

    @Test
    public void repairDetailShowsTheCarAndItsParts() {
        MLRepairAty repairs = Robolectric.setupActivity(MLRepairAty.class);
        awaitText(repairs, "【京A12345】");
        ((ListView) repairs.findViewById(R.id.repair_lv)).performItemClick(null, 0, 0);
        MLRepairDetailAty detail = open(MLRepairDetailAty.class, awaitStarted(repairs));
        // The detail shows the first record's car data, then its parts with months and price.
        awaitText(detail, "车牌号 京A12345 手机号 13900000001 车主 李四 车型 大众朗逸 里程 3.5 万公里 工时费 150");
        awaitText(detail, "机油 6 ￥120 滤芯 6 ￥80");
    }

    @Test
    public void totalIsTheLabourFeePlusThePartsAndPartsMayBeDeleted() {
        MLRepairRecordAty record = Robolectric.setupActivity(MLRepairRecordAty.class);
        part(record, "机油", "6", "120");
        part(record, "滤芯", "6", "80");
        part(record, "空调滤", "6", "55");
        awaitText(record, "空调滤");
        ListView parts = record.findViewById(R.id.repair_lv_list);
        // The delete control in the third row removes the 55 part once the dialog is confirmed.
        parts.getChildAt(2).findViewById(R.id.item_tv_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> parts.getAdapter().getCount() == 2);
        car(record, "13900000002");
        record.findViewById(R.id.titlebar_tv_right).performClick();
        awaitToast("发布成功");
        Map<String, Object> saved = stub.records("repairs").get(1);
        // maintainPrice is 100 + 120 + 80 = 300, so the deleted part is not counted.
        assertEquals("300", saved.get("maintainPrice"));
        assertEquals("沪B54321", saved.get("carnumber"));
    }

    @Test
    public void badPhoneIsRefusedByTheScreen() {
        MLRepairRecordAty record = Robolectric.setupActivity(MLRepairRecordAty.class);
        part(record, "机油", "6", "120");
        car(record, "12345");
        record.findViewById(R.id.titlebar_tv_right).performClick();
        // Five digits fail the phone check and nothing is stored: repairs keeps its single record.
        awaitToast("手机号格式不正确");
        assertEquals(1, stub.records("repairs").size());
    }
}
