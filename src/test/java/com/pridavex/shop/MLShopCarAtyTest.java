/*
 * Covers the product detail screen and the cart: goods are added from the detail page with the
 * count raised by its plus button, then the cart is opened, every row is chosen through the bottom
 * bar's select-all, and the total is read from its text. Totals are the sum of unit price times
 * group size times count, switching to member price when VIP is set before the cart opens. Row
 * buttons change counts in both the list and the stored cart records.
 */
package com.pridavex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.bc.utils.MLAppDiskCache;

public class MLShopCarAtyTest extends ShopTest {

    /** Opens the product and adds it with the count raised by plus times. */
    void addToCart(String id, int plus) {
        MLShopDetailAty detail = openWith(MLShopDetailAty.class, id);
        // The product loads asynchronously; clicking before it arrives would add nothing.
        await(() -> detail.mlProductDetailData != null);
        for (int i = 0; i < plus; i++)
            detail.findViewById(R.id.productdetail_tv_jiaj).performClick();
        detail.findViewById(R.id.cart_tv_shop).performClick();
        awaitToast("添加购物车成功");
        // Clears the toast so the next add waits for its own success message.
        ShadowToast.reset();
    }

    MLShopCarAty cartWithAllChosen() {
        MLShopCarAty cart = openWith(MLShopCarAty.class, null);
        // Both added goods must be listed before select-all can choose them.
        await(() -> cart.listView.getAdapter().getCount() == 2);
        // the rows hold checkboxes of the same id: the select-all one is in the bottom bar
        ((View) cart.findViewById(R.id.shopcar_tv_TotalNum).getParent()).findViewById(R.id.shopcar_rb_all).performClick();
        return cart;
    }

    String total(MLShopCarAty cart) {
        return ((TextView) cart.findViewById(R.id.shopcar_tv_TotalNum)).getText().toString();
    }

    @Test
    public void detailShowsTheProduct() {
        MLShopDetailAty detail = openWith(MLShopDetailAty.class, "g1");
        awaitText(detail, "美孚一号全合成机油");
        // The price view shows the 12.50 price and the oldprice view the 10.00 member price,
        // despite their names.
        assertEquals("市场价￥12.50", detail.price.getText().toString());
        assertEquals("会员价￥10.00", detail.oldprice.getText().toString());
        // Group size and unit joined: 4 and its unit.
        assertEquals("4桶", detail.mjian.getText().toString());
        assertTrue(page(shadowOf(detail.webview1).getLastLoadedUrl()).contains("<h1>美孚一号全合成机油</h1><p>美孚一号0W-40全合成机油"));
        // Each tab loads its own content into the given web view, read back through page.
        detail.findViewById(R.id.part_rb_tab1).performClick();
        assertTrue(page(shadowOf(detail.webview1).getLastLoadedUrl()).contains("<p>大众朗逸、本田雅阁、丰田卡罗拉等汽油车</p>"));
        detail.findViewById(R.id.part_rb_tab2).performClick();
        assertTrue(page(shadowOf(detail.webview2).getLastLoadedUrl()).contains("<p>美孚一号0W-40全合成机油"));
        detail.findViewById(R.id.partr_rb_tab3).performClick();
        assertTrue(page(shadowOf(detail.webview3).getLastLoadedUrl()).contains("<p>正品保证，未开封7天无理由退货。</p>"));
    }

    @Test
    public void twoGoodsInTheCartAndACountChanged() {
        addToCart("g1", 1);
        addToCart("g2", 0);
        // Starting from one, a single plus tap makes two.
        assertEquals("2", stub.records("carts").get(0).get("productNum"));
        MLShopCarAty cart = cartWithAllChosen();
        assertEquals("400.00", total(cart)); // 12.5 x 4 x 2 + 300 x 1 x 1
        ListView rows = cart.listView;
        // Building the second row's view gives its add button, which raises the tyre's count.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.shopcar_item_add).performClick();
        Map<String, Object> tyre = stub.records("carts").get(1);
        // 12.5 x 4 x 2 + 300 x 2 = 700, once the stored count reaches 2.
        await(() -> "2".equals(tyre.get("productNum")) && "700.00".equals(total(cart)));
    }

    @Test
    public void countNeverDropsBelowOne() {
        addToCart("g2", 0);
        MLShopCarAty cart = openWith(MLShopCarAty.class, null);
        await(() -> cart.listView.getAdapter().getCount() == 1);
        cart.listView.getAdapter().getView(0, null, cart.listView).findViewById(R.id.shopcar_item_subtract).performClick();
        // Subtract at count one leaves the count at one.
        assertEquals(1, cart.mlCarListDatas.get(0).productNum);
    }

    @Test
    public void vipTotalUsesMemberPriceWhereThereIsOne() {
        addToCart("g1", 1);
        addToCart("g2", 0);
        // Set after adding and before the cart opens, so only the cart's pricing sees member
        // rates.
        MLAppDiskCache.setVip(true);
        assertEquals("380.00", total(cartWithAllChosen())); // 10 x 4 x 2 + 300
    }

    @Test
    public void orderNeedsAChosenGood() {
        MLShopCarAty cart = openWith(MLShopCarAty.class, null);
        // With nothing selected, ordering is refused with a toast.
        cart.findViewById(R.id.shopcar_btn_setOrder).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
    }
}
