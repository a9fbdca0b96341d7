/*
 * Opens each information screen and checks either the page its WebView was last told to load, read
 * through page, or, for contact us, the text views filled from the loaded details.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** About us, the wallet description, contact us and the illegal-parking query. */
public class InfoPagesTest extends MeTest {

    /**
     * Returns the address the screen's WebView was last told to load, or null before any load.
     */
    private String loaded(android.app.Activity screen, int web) {
        return shadowOf((WebView) screen.findViewById(web)).getLastLoadedUrl();
    }

    @Test
    public void aboutUsLoadsItsPage() {
        assertTrue(page(loaded(Robolectric.setupActivity(MLAboutMeAty.class), R.id.productdetail_vb))
                .contains("<h1>关于我们</h1><p>好修车，找师傅"));
    }

    @Test
    public void useLoadsTheWalletDescription() {
        assertTrue(page(loaded(Robolectric.setupActivity(MLUseAty.class), R.id.use_web))
                .contains("<h1>钱包使用说明</h1><p>钱包余额可用于支付订单和车险"));
    }

    @Test
    public void contactUsShowsTheCitysNumbers() {
        MLContactUsAty screen = Robolectric.setupActivity(MLContactUsAty.class);
        TextView phone = screen.findViewById(R.id.us_tv_phone);
        // The phone fills in after loading, so the address and call count are read only once it
        // has appeared.
        await(() -> phone.getText().toString().equals("400-800-1234"));
        assertEquals("北京市朝阳区建国路1号", ((TextView) screen.findViewById(R.id.us_tv_address)).getText().toString());
        assertEquals("3456", ((TextView) screen.findViewById(R.id.us_tv_callcount)).getText().toString());
    }

    @Test
    public void illegalQueryLoadsTheAddressFromTheStandIn() {
        MLLllegalQueryAty screen = Robolectric.setupActivity(MLLllegalQueryAty.class);
        // The query page's address arrives after loading, so the test waits until the WebView has
        // been given one.
        await(() -> loaded(screen, R.id.lllegral_vb) != null);
        assertTrue(page(loaded(screen, R.id.lllegral_vb)).contains("<h1>违章查询</h1><p>输入车牌号和车架号后六位"));
    }
}
