package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalviren.R;
import com.pridavex.common.MLHomeActivity;
import com.pridavex.common.MLLoginAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.bc.base.APP;
import cn.bc.http.MLConstants;
import cn.bc.utils.MLAppDiskCache;

public class MLSetAtyTest extends MeTest {

    private MLSetAty screen;

    private AlertDialog updateOffer() {
        screen = Robolectric.setupActivity(MLSetAty.class);
        screen.findViewById(R.id.me_version_lyt).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionOnTheStandInIsOfferedAndInstalled() throws Exception {
        AlertDialog offer = updateOffer();
        assertEquals("2.0 新版本：消息详情更清楚，修复若干问题", shadowOf(offer).getMessage().toString());
        assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = awaitStarted(screen);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("PK\u0003\u0004 jalviren 2.0", new String(java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void forcedUpdateCannotBePutOff() {
        stub.records("versions").get(0).put("isEnforce", "1");
        AlertDialog offer = updateOffer();
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());
    }

    @Test
    public void logOutReturnsToLogin() {
        MLHomeActivity home = Robolectric.setupActivity(MLHomeActivity.class);
        APP.aCache.put(MLConstants.ACACHE_COOKIE, "JSESSIONID=x");
        MLSetAty screen = Robolectric.setupActivity(MLSetAty.class);
        screen.findViewById(R.id.me_exit_lyt).performClick();
        assertEquals(MLLoginAty.class.getName(), awaitStarted(screen).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", MLAppDiskCache.getUser().pwd);
        assertEquals(null, APP.aCache.getAsString(MLConstants.ACACHE_COOKIE));
    }

    @Test
    public void shareOffersTheStandInsText() {
        MLSetAty screen = Robolectric.setupActivity(MLSetAty.class);
        screen.findViewById(R.id.me_share_lyt).performClick();
        Intent send = awaitStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("汽配、维修、保养都在这里\nhttp://web.example/share", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(APP.DEFAULT_CACHE_FOLDER, "img.cache");
        assertTrue(cached.createNewFile());
        Robolectric.setupActivity(MLSetAty.class).findViewById(R.id.me_clear_lyt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(cached.exists());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }
}
