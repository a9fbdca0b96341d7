/*
 * Checks the address screens through ShopTest's helpers: the list with its default entry, adding
 * with a phone check, the city picker, and editing, making default and deleting. Addresses are
 * read from the stub's addresses records, which start with two, a2 at index 1.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;
import com.pridavex.model.MLLoginaddressData;
import com.pridavex.shop.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MLSiteAtyTest extends ShopTest {

    /**
     * Opens the update screen for the address with the given kid, filled with a fixed name, phone,
     * area and street.
     */
    MLSiteUpdateAty edit(String kid) {
        MLLoginaddressData a = new MLLoginaddressData();
        a.kid = kid;
        a.name = "李四";
        a.mobile = "13900000009";
        a.area = "上海";
        a.address = "浦东新区世纪大道2号";
        return openWith(MLSiteUpdateAty.class, a);
    }

    /**
     * Presses the positive button of the latest dialog, as the default and delete actions ask
     * first.
     */
    void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listMarksTheFirstAsDefault() {
        MLSiteListAty list = openWith(MLSiteListAty.class, null);
        ListView rows = list.findViewById(R.id.item_list);
        await(() -> rows.getAdapter().getCount() == 2);
        // Row 0 carries the default mark.
        assertEquals("默认 张三 13800000001 北京 海淀区中关村大街1号", texts(rows.getAdapter().getView(0, null, rows)).trim());
    }

    @Test
    public void addChecksThePhoneThenStores() {
        MLSiteAddAty add = openWith(MLSiteAddAty.class, null);
        type(add, R.id.biz_edt_name, "赵六", R.id.biz_edt_phone, "1380000", R.id.biz_edt_city, "广州",
                R.id.biz_edt_address, "天河路3号");
        add.findViewById(R.id.biz_btn_save).performClick();
        // The seven-digit phone is refused at once, before anything is stored.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(add, R.id.biz_edt_phone, "13700000007");
        add.findViewById(R.id.biz_btn_save).performClick();
        await(() -> stub.records("addresses").size() == 3);
        // The new address lands at index 2, after the two existing ones, under user 1.
        assertEquals("13700000007", stub.records("addresses").get(2).get("mobile"));
        assertEquals("1", stub.records("addresses").get(2).get("userId"));
    }

    @Test
    public void aCityNamedAsItsProvinceKeepsTheProvince() {
        MLSiteAddAty add = openWith(MLSiteAddAty.class, null);
        add.findViewById(R.id.biz_edt_city).performClick();
        // The picker is the latest popup window; its first child lists provinces and its second
        // the cities of the chosen one.
        ViewGroup pop = (ViewGroup) shadowOf(add.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.getChildAt(0)).performItemClick(null, 8, 0);
        ((ListView) pop.getChildAt(1)).performItemClick(null, 1, 0);
        // When the city bears the province's name, the field shows both names, not just one.
        assertEquals("吉林 吉林", ((TextView) add.findViewById(R.id.biz_edt_city)).getText().toString());
    }

    @Test
    public void editSavesDefaultMovesFirstDeleteRemoves() {
        MLSiteUpdateAty update = edit("a2");
        ((TextView) update.findViewById(R.id.update_edt_Faddress)).setText("浦东新区世纪大道8号");
        update.findViewById(R.id.btn_Sure).performClick();
        // The edited street is written to a2, which sits at index 1.
        await(() -> "浦东新区世纪大道8号".equals(stub.records("addresses").get(1).get("address")));
        edit("a2").findViewById(R.id.btn_pretermit).performClick();
        confirm();
        // Making a2 the default moves it to index 0.
        await(() -> "a2".equals(stub.records("addresses").get(0).get("kid")));
        edit("a1").findViewById(R.id.btn_del).performClick();
        confirm();
        // Deleting a1 leaves one address.
        await(() -> stub.records("addresses").size() == 1);
    }
}
