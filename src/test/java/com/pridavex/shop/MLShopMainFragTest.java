/*
 * Opens the home screen, switches to the shop tab and waits for both the sales list and the
 * catalog grid to fill. Tapping the first sale must start the detail screen for g1, and tapping a
 * grid cell must start the catalog screen.
 */
package com.pridavex.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.jalviren.R;
import com.pridavex.common.MLHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bc.base.BaseAct;

public class MLShopMainFragTest extends ShopTest {

    @Test
    public void shopTabShowsKindsAndSalesAndOpensAProduct() {
        MLHomeActivity home = Robolectric.setupActivity(MLHomeActivity.class);
        // The shop tab is found by its label inside the bottom selector.
        withText(home.findViewById(R.id.ll_select), "商城").performClick();
        awaitText(home, "米其林雪地轮胎");
        awaitText(home, "全部分类");
        ListView sales = home.findViewById(R.id.shop_list);
        sales.performItemClick(sales.getChildAt(0), 0, 0);
        Intent detail = awaitStarted(home);
        assertEquals(MLShopDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1", detail.getStringExtra(BaseAct.INTENT_DATA));
        GridView kinds = home.findViewById(R.id.shop_grid_catalog);
        // Position 2 of the kinds grid is tapped with its view, position and id.
        kinds.performItemClick(kinds.getChildAt(2), 2, 2);
        assertEquals(MLShopCatalogAty.class.getName(), awaitStarted(home).getComponent().getClassName());
    }
}
