/*
 * Tests the business tab of the home screen for a signed-in user. The first test covers the city
 * and major in the title bar, the broadcast strip, the kind grid, the ad slider and its pages, the
 * insurance entry and the business list. The second test clears the stored city first. The third
 * starts a socket server on the backend's port plus one, lets the socket service that home starts
 * connect, pushes an AES-encrypted notice and waits for it on the tab. Views are filled
 * asynchronously, so each check waits before reading.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalviren.R;
import com.jalviren.SignedInTest;
import com.jalviren.stub.SocketStub;
import com.pridavex.common.MLHomeActivity;
import com.pridavex.service.MLSocketService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import cn.bc.utils.AES;

public class MLBizMainFragTest extends SignedInTest {

    @Test
    public void showsTheCitysBusinessesOfTheUsersMajor() {
        MLHomeActivity home = Robolectric.setupActivity(MLHomeActivity.class);
        // The snapshot in shown is taken only after the list holds a business, so it reflects the
        // loaded list.
        await(() -> texts(home.findViewById(R.id.biz_list)).contains("京城汽修"));
        String shown = texts(home.getWindow().getDecorView());
        assertEquals("北京 轿车客车", ((TextView) home.findViewById(R.id.titlebar_tv_left)).getText() + " "
                + ((TextView) home.findViewById(R.id.titlebar_tv)).getText());
        await(() -> texts(home.findViewById(R.id.biz_lv_broad)).contains("北京商家年检优惠开始了"));
        assertTrue(home.findViewById(R.id.biz_lv_broad).isEnabled()); // its news can be tapped while it stands still
        await(() -> texts(home.findViewById(R.id.biz_grid_catalog)).equals("维修保养 二手车 二手件 "));
        // Neither of these two business names may appear anywhere in the snapshot.
        assertFalse(shown.contains("北方重卡维修") || shown.contains("浦东汽车服务"));
        // the slider shows the ads' pictures; the second ad opens the page the stand-in names, which shows its picture
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.biz_slider)).getChildAt(0);
        // Both slider pages must have their pictures before one is clicked.
        await(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        // The ad is chosen by the picture URL kept in the page's tag, not by its position.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((String) pager.getChildAt(i).getTag()).endsWith("/ad/702.jpg"))
                pager.getChildAt(i).performClick();
        MLWebViewBizDetailAty ad = open(MLWebViewBizDetailAty.class, awaitStarted(home));
        String page = page(shadowOf((WebView) ad.findViewById(R.id.lllegral_vb)).getLastLoadedUrl());
        assertTrue(page.contains("<h1>车险专题</h1>"));
        // The greedy leading .* with (?s) captures the last img src in the page, across line
        // breaks, and that picture must download non-empty.
        assertTrue(fetch(page.replaceFirst("(?s).*<img src=\"([^\"]+)\".*", "$1")).length > 0);
        // an insured user's 投保 opens the city's insurance page
        home.findViewById(R.id.biz_ll_sign).performClick();
        X5WebViewActivity insurance = open(X5WebViewActivity.class, awaitStarted(home));
        // This web screen's WebView is the first child of the content view rather than a view with
        // an id.
        WebView web = (WebView) ((ViewGroup) insurance.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h1>北京车险服务</h1><p>您已开通车险业务"));
        ((android.widget.ListView) home.findViewById(R.id.biz_list)).performItemClick(null, 0, 0);
        MLBizDetailAty detail = open(MLBizDetailAty.class, awaitStarted(home));
        await(() -> texts(detail.getWindow().getDecorView()).contains("成交笔数24"));
        // A business nobody has phoned yet shows a call count of 0.
        assertEquals("(拨打次数:0)", ((TextView) detail.findViewById(R.id.bizdetail_tv_num)).getText().toString());
    }

    @Test
    public void withNoCityYetTheTabStillShowsItsKinds() {
        // With the city cleared, the kind grid must still fill with the same three kinds.
        cn.bc.utils.MLAppDiskCache.setCity(null);
        MLHomeActivity home = Robolectric.setupActivity(MLHomeActivity.class);
        await(() -> texts(home.findViewById(R.id.biz_grid_catalog)).equals("维修保养 二手车 二手件 "));
    }

    @Test
    public void aReminderPushedByTheSocketShowsOnTheTab() throws Exception {
        String host = System.getProperty("jalviren.host");
        SocketStub socket = new SocketStub(Integer.parseInt(host.substring(host.indexOf(':') + 1)) + 1);
        MLHomeActivity home = Robolectric.setupActivity(MLHomeActivity.class);
        // Home only asks for the service to start. The captured intent is used to build it, then
        // create and startCommand run it by hand.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(MLSocketService.class.getName(), started.getComponent().getClassName());
        ServiceController<MLSocketService> service = Robolectric.buildService(MLSocketService.class, started).create().startCommand(0, 1);
        try {
            // The push is sent only once a client has connected, or it would reach no one.
            await(() -> socket.clients() > 0);
            socket.push(AES.encrypt2Str("{\"cityid\":\"1\",\"title\":\"您的商家资料已通过审核\"}", "AES_KEY_PLACEHOLDER"));
            TextView notice = home.findViewById(R.id.biz_tv_notification);
            await(() -> {
                // Each poll runs 100 ms of main-looper time so that updates the service posts to
                // the UI get executed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return notice.getText().toString().equals("您的商家资料已通过审核");
            });
        } finally {
            // Inside finally, so that a failed wait still destroys the service and frees the
            // socket port for later tests.
            service.destroy();
            socket.stop();
        }
    }
}
