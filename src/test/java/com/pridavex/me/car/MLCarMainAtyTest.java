/*
 * Adds an accident car with one photo, a date, a city and text fields. It then checks the stored
 * record, the car's place in the list after a seeded car, and its detail text. Collecting it must
 * store one collect record that reads back as collected. A second test submits with no photo and
 * checks that the screen asks for one and stores nothing.
 */
package com.pridavex.me.car;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.jalviren.R;
import com.jalviren.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MLCarMainAtyTest extends SignedInTest {

    /**
     * Opens the add screen from the list's publish button.
     */
    private MLAccidentAddAty add() {
        MLCarMainAty list = Robolectric.setupActivity(MLCarMainAty.class);
        list.findViewById(R.id.accident_btn_fabu).performClick();
        return open(MLAccidentAddAty.class, awaitStarted(list));
    }

    @Test
    public void anAccidentCarAddedWithAPhotoShowsInItsDetail() throws Exception {
        MLAccidentAddAty add = add();
        photo(add, add.findViewById(R.id.accident_grid_image), 0);
        type(add, R.id.add_ed_cartype, "宝马320", R.id.add_ed_milie, "3.2", R.id.add_ed_part, "后保险杠",
                R.id.add_ed_buyprice, "25", R.id.add_ed_output, "2.0", R.id.add_ed_saleprice, "15.8",
                R.id.add_ed_description, "追尾", R.id.add_ed_personname, "张师傅", R.id.add_ed_personphone, "13800000008");
        add.findViewById(R.id.accident_time_rl).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so this sets 5 January 2020, which the detail later shows as
        // 2020-01-05.
        date.updateDate(2020, 0, 5);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        add.findViewById(R.id.accident_city_rl).performClick();
        firstCity();
        add.findViewById(R.id.accident_fabu_tv).performClick();
        await(add::isFinishing);
        // Two cars are seeded, so the new one is at index 2, stored with isSecondFlag 0.
        assertEquals("0", stub.records("cars").get(2).get("isSecondFlag"));
        MLCarMainAty list = Robolectric.setupActivity(MLCarMainAty.class);
        ListView rows = list.findViewById(R.id.secondcar_lv);
        // The list shows a seeded car first and the new one second, with its mileage, city and
        // price as typed.
        await(() -> texts(rows).startsWith("本田雅阁 行驶4.5万公里 北京 ￥9.8 2026-12-03 10:00:00 宝马320 行驶3.2万公里 北京 ￥15.8 "));
        // Position 1 is the new car, the second row checked above.
        rows.performItemClick(null, 1, 1);
        MLAccidentDetailAty detail = open(MLAccidentDetailAty.class, awaitStarted(list));
        await(() -> texts(detail.getWindow().getDecorView()).contains("上牌时间 2020-01-05 城市 北京 车况介绍 追尾 联系人 张师傅 13800000008"));
        detail.findViewById(R.id.titlebar_tv_right).performClick();
        awaitToast("操作成功");
        // Reopening the detail after collecting must show it collected, with exactly one collect
        // record stored.
        rows.performItemClick(null, 1, 1);
        MLAccidentDetailAty again = open(MLAccidentDetailAty.class, awaitStarted(list));
        await(() -> again.iscollect); // the star shows filled: a tap now removes the collect
        assertEquals(1, stub.records("carCollects").size());
    }

    @Test
    public void withoutAPhotoTheScreenAsksForOne() {
        MLAccidentAddAty add = add();
        type(add, R.id.add_ed_cartype, "宝马320");
        add.findViewById(R.id.accident_fabu_tv).performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        // Still two cars: the refused submit stored nothing.
        assertEquals(2, stub.records("cars").size());
    }
}
