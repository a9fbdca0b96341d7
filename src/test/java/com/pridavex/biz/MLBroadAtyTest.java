/*
 * Checks the broadcast page for item 601, a web detail screen opened with a news URL, and
 * slide_test_aty. For each it verifies titles and what each WebView loads, and that return
 * finishes the screen.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLBroadAtyTest extends BizTest {

    @Test
    public void broadcastAndHeadlineOpenTheirPages() {
        MLBroadAty broad = openWith(MLBroadAty.class, "601");
        assertEquals("汽配公告", ((TextView) broad.findViewById(R.id.titlebar_tv)).getText().toString());
        // The broadcast page loads HTML with that item's heading and body.
        assertTrue(page(shadowOf((WebView) broad.findViewById(R.id.lllegral_vb)).getLastLoadedUrl())
                .contains("<h1>北京商家年检优惠开始了</h1><p>即日起年检享八折"));
        // A URL passed as data is loaded as is, under the fixed title 头条事件.
        MLWebViewBizDetailAty news = openWith(MLWebViewBizDetailAty.class, "http://127.0.0.1/news/1");
        assertEquals("头条事件", ((TextView) news.findViewById(R.id.titlebar_tv)).getText().toString());
        assertEquals("http://127.0.0.1/news/1", shadowOf((WebView) news.findViewById(R.id.lllegral_vb)).getLastLoadedUrl());
        news.findViewById(R.id.cm_return_tv).performClick();
        assertTrue(news.isFinishing());
        // The slide screen's content shows a single panel label.
        assertEquals("面板一 ", texts(Robolectric.setupActivity(slide_test_aty.class).findViewById(android.R.id.content)));
    }
}
