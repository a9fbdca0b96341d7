/*
 * Checks the browsing screens: the catalog lists each kind followed by its children and passes a
 * chosen child's id to the next screen, the list shows one kind's goods or all of them in a
 * switchable sort order, and search matches by name and opens the chosen product. Each test waits
 * on text because the screens fill in asynchronously from the stub's records.
 */
package com.pridavex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import com.jalviren.R;

import org.junit.Test;

import cn.bc.base.BaseAct;

public class MLShopBrowseTest extends ShopTest {

    @Test
    public void catalogGroupsKindsAndOpensTheListOfAChild() {
        MLShopCatalogAty screen = openWith(MLShopCatalogAty.class, null);
        awaitText(screen, "全合成机油");
        // Parents and children come in one flat list, so position 3 is the second parent's child.
        assertEquals("机油 全合成机油 轮胎 雪地胎", texts(screen.goodkindlv).trim());
        screen.goodkindlv.performItemClick(null, 3, 0);
        assertEquals("k21", awaitStarted(screen).getStringExtra(BaseAct.INTENT_DATA));
    }

    @Test
    public void listShowsTheGoodsOfItsKindSortedAsAsked() {
        MLShopListAty screen = openWith(MLShopListAty.class, "k21");
        awaitText(screen, "米其林雪地轮胎");
        // Goods of other kinds stay off the k21 list.
        assertNull(withText(screen.getWindow().getDecorView(), "美孚一号全合成机油"));
        awaitText(screen, "米其林");
        // every kind: the sort switches
        stub.records("products").get(1).put("sales", "50");
        // Null kind lists every product.
        screen = openWith(MLShopListAty.class, null);
        ListView goods = screen.findViewById(R.id.shop_listview);
        String tyre = "米其林雪地轮胎 ", oil = "美孚一号全合成机油 ";
        await(() -> texts(goods).matches(tyre + ".*" + oil + ".*")); // sales 50 before 12
        // First price tap sorts ascending; the second tap reverses it, bringing back the previous
        // order.
        screen.findViewById(R.id.ll_shop_price).performClick();
        await(() -> texts(goods).matches(oil + ".*" + tyre + ".*")); // price 12.5 before 300
        screen.findViewById(R.id.ll_shop_price).performClick();
        await(() -> texts(goods).matches(tyre + ".*" + oil + ".*"));
    }

    @Test
    public void searchFindsByName() {
        MLShopSearchAty screen = openWith(MLShopSearchAty.class, null);
        ((EditText) screen.findViewById(R.id.et_search)).setText("机油");
        screen.findViewById(R.id.btn_search).performClick();
        awaitText(screen, "美孚一号全合成机油");
        assertFalse(texts(screen.searchLv).contains("米其林"));
        // The chosen hit's product id is passed to the started screen.
        screen.searchLv.performItemClick(null, 0, 0);
        assertEquals("g1", awaitStarted(screen).getStringExtra(BaseAct.INTENT_DATA));
    }
}
