/*
 * Tests the category screen for major kind 1. It covers the kind list sorted with letter headers,
 * the drawer of subkinds, keyword search, and the list ordered by collections. open1 builds the
 * kind as a MaiJor, an inner class that needs an MLBizKindData instance, and passes it to the
 * screen.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalviren.R;
import com.pridavex.model.MLBizKindData;

import org.junit.Test;

public class MLBizcategoryAtyTest extends BizTest {

    private MLBizcategoryAty open1() {
        MLBizKindData.MaiJor kind = new MLBizKindData().new MaiJor();
        kind.id = "1";
        kind.name = "汽车维修";
        return openWith(MLBizcategoryAty.class, kind);
    }

    @Test
    public void kindsAreSortedByPinyinWithOthersLast() {
        MLBizcategoryAty screen = open1();
        ListView list = rows(screen, R.id.category_lv, 7);
        StringBuilder shown = new StringBuilder();
        // Rows 1 to 6 are read, and row 0 is skipped.
        for (int i = 1; i < 7; i++)
            shown.append(texts(list.getAdapter().getView(i, null, list)));
        // A letter header shows only on the first kind of each letter, and kinds starting with a
        // digit fall under # at the end.
        assertEquals("B 保养 钣金喷漆 D 电瓶 K 空调 L 轮胎 # 4S店维修 ", shown.toString());
    }

    @Test
    public void aKindWithSubkindsOpensTheDrawerElseItsList() {
        MLBizcategoryAty screen = open1();
        ListView list = rows(screen, R.id.category_lv, 7);
        // Row 1 has subkinds, so tapping it fills the drawer with two rows and hides the letter
        // side bar instead of starting a screen.
        tapRow(list, 1);
        ListView child = rows(screen, R.id.logo_lv_child, 2);
        assertEquals(View.GONE, screen.findViewById(R.id.city_sidrbar).getVisibility());
        tapRow(child, 1);
        // Picking a subkind starts its list with the subkind id as a string extra.
        assertEquals("112", awaitStarted(screen).getStringExtra(cn.bc.base.BaseAct.INTENT_DATA));
        tapRow(list, 5);
        // Row 5 has no subkinds, so tapping it starts the list for its own id straight away.
        assertEquals("13", awaitStarted(screen).getStringExtra(cn.bc.base.BaseAct.INTENT_DATA));
    }

    @Test
    public void searchFromTheKindsListsMatches() {
        MLBizcategoryAty screen = open1();
        ((EditText) screen.findViewById(R.id.et_search)).setText("武侯区12");
        screen.findViewById(R.id.btn_search).performClick();
        MLBizKeyListAty found = open(MLBizKeyListAty.class, awaitStarted(screen));
        // A district name combined with a number narrows the result to a single business.
        ListView list = rows(found, R.id.bizlist_listview, 1);
        assertEquals("路路通轮胎", ((com.pridavex.model.MLBizInformationData) list.getAdapter().getItem(0)).companyName);
    }

    @Test
    public void mostCollectedOfTheKindComeFirst() {
        MLBizDetailAty detail = openWith(MLBizDetailAty.class, "104");
        await(() -> "金盾汽车美容".contentEquals(((android.widget.TextView) detail.findViewById(R.id.bizdetail_tv_company)).getText()));
        // Collecting business 104 first is what lifts it above the rest of its kind.
        detail.findViewById(R.id.titlebar_tv_right).performClick();
        awaitToast("操作成功");
        await(() -> "16".equals(stub.records("companies").get(3).get("browseCount"))); // viewed once more
        MLBizcategoryAty screen = open1();
        rows(screen, R.id.category_lv, 7);
        // This button opens the list ordered by most collected.
        screen.findViewById(R.id.cate_tv_coll).performClick();
        MLBizListAty most = open(MLBizListAty.class, awaitStarted(screen));
        ListView list = rows(most, R.id.bizlist_listview, 20);
        assertEquals("金盾汽车美容", ((com.pridavex.model.MLBizInformationData) list.getAdapter().getItem(0)).companyName);
    }
}
