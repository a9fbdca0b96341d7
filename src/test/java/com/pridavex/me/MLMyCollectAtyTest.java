/*
 * Checks the collection screen's two tabs, products and shops: each lists its one collected item,
 * a product row opens its detail with the id passed as INTENT_DATA, and a collect moved to another
 * user is left out.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;

import com.jalviren.R;
import com.pridavex.shop.MLShopDetailAty;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bc.base.BaseAct;

public class MLMyCollectAtyTest extends MeTest {

    @Test
    public void collectedProductAndShopAreListed() {
        MLMyCollectAty screen = Robolectric.setupActivity(MLMyCollectAty.class);
        ListView lv = screen.findViewById(R.id.mycollect_listview);
        await(() -> lv.getAdapter().getCount() == 1);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("美孚一号全合成机油"));
        lv.performItemClick(null, 0, 0);
        android.content.Intent product = awaitStarted(screen);
        assertEquals("g1", product.getStringExtra(BaseAct.INTENT_DATA));
        MLShopDetailAty detail = open(MLShopDetailAty.class, product); // shows it collected
        // Compound drawable index 1 is the top one; the detail shows the product as collected once
        // that drawable was created from shoucang_pre.
        await(() -> detail.collect.getCompoundDrawables()[1] != null && org.robolectric.Shadows.shadowOf(
                detail.collect.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.shoucang_pre);
        ((RadioButton) screen.findViewById(R.id.mycollect_rb_tab2)).setChecked(true);
        await(() -> lv.getAdapter().getCount() == 1);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("顺达汽修厂"));
    }

    @Test
    public void anotherUsersCollectsAreNotListed() {
        // The product collect at index 0 now belongs to user 2.
        stub.records("productCollects").get(0).put("userId", "2");
        MLMyCollectAty screen = Robolectric.setupActivity(MLMyCollectAty.class);
        ListView lv = screen.findViewById(R.id.mycollect_listview);
        ((RadioButton) screen.findViewById(R.id.mycollect_rb_tab2)).setChecked(true);
        // Waiting for the shop tab's row lets loading settle, so the product tab's count can then
        // be read without waiting.
        await(() -> lv.getAdapter().getCount() == 1);
        ((RadioButton) screen.findViewById(R.id.mycollect_rb_tab1)).setChecked(true);
        assertEquals(0, lv.getAdapter().getCount());
    }
}
