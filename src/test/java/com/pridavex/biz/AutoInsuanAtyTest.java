/*
 * Fills the car-insurance form from the business list: a compulsory cover, 全车, both licence photos
 * and a phone number. It then checks the stored inquiry and its row in the records list, which a
 * pull-down refresh empties once the stub holds no inquiries. Two more tests show the screen
 * refusing a form with no cover and one missing the back photo.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class AutoInsuanAtyTest extends BizTest {

    @Test
    public void aFilledFormShowsInTheRecords() throws Exception {
        CarInsuranceAty home = Robolectric.setupActivity(CarInsuranceAty.class);
        // The business list must show two rows; the first one opens the form.
        tapRow(rows(home, R.id.biz_list, 2), 0);
        AutoInsuanAty form = open(AutoInsuanAty.class, awaitStarted(home));
        form.findViewById(R.id.ll_jiaoqiang).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        form.findViewById(R.id.ll_quanche).performClick();
        photo(form, R.id.ll_xingchezheng);
        photo(form, R.id.ll_xingshizheng_fan);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        form.findViewById(R.id.btn_submit).performClick();
        awaitToast("提交成功");
        List<Map<String, Object>> saved = stub.records("inquiries");
        Map<String, Object> inquiry = saved.get(saved.size() - 1);
        // The stored inquiry joins the chosen option ids, the insurer name and the signed-in user
        // id 1.
        assertEquals("1,9, 平安车险 1", inquiry.get("options") + " " + inquiry.get("icName") + " " + inquiry.get("userId"));
        // A stored value starting with "upload/" means the licence photo was uploaded, not just
        // picked.
        assertTrue(((String) inquiry.get("driver_license_copy")).startsWith("upload/"));
        home.findViewById(R.id.titlebar_tv_right).performClick();
        InsuranceRecordAty records = open(InsuranceRecordAty.class, awaitStarted(home));
        ListView list = rows(records, R.id.interact_list, 2);
        // Row 1 of two reads 待报价 followed by the typed phone number.
        assertTrue(texts(list.getAdapter().getView(1, null, list)).startsWith("待报价-13800000001 "));
        stub.records("inquiries").clear();
        // Pulling down by 300 reloads the list, and with the inquiries cleared it must reach 0
        // rows.
        pull(records, R.id.interact_refresh, 300);
        rows(records, R.id.interact_list, 0);
    }

    @Test
    public void noCoverIsRefusedByTheScreen() {
        // "1" is passed as the screen's INTENT_DATA, as startAct would pass it.
        openWith(AutoInsuanAty.class, "1").findViewById(R.id.btn_submit).performClick();
        assertEquals("车险选择不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingBackPhotoIsRefused() throws Exception {
        AutoInsuanAty form = openWith(AutoInsuanAty.class, "1");
        form.findViewById(R.id.ll_buji).performClick();
        photo(form, R.id.ll_xingchezheng);
        photo(form, R.id.ll_xingchezheng); // a retaken front stays the front
        form.findViewById(R.id.btn_submit).performClick();
        // A retaken front photo still leaves the back photo empty, so the screen reports that one.
        assertEquals("行车证反面不能为空", ShadowToast.getTextOfLatestToast());
    }
}
