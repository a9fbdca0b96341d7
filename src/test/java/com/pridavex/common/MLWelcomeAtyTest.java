/*
 * Checks where the launch screen goes: with no saved user it opens login; with a saved name and
 * password it logs in again and then opens home.
 */
package com.pridavex.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalviren.ScreenTest;
import com.pridavex.model.MLLoginData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cn.bc.utils.MLAppDiskCache;

public class MLWelcomeAtyTest extends ScreenTest {

    @Test
    public void withoutSavedUserOpensLogin() {
        MLWelcomeAty welcome = Robolectric.setupActivity(MLWelcomeAty.class);
        assertEquals(MLLoginAty.class.getName(), awaitStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void savedUserLogsInAgainAndGoesHome() {
        MLLoginData saved = new MLLoginData();
        saved.name = "13800000001";
        saved.pwd = "123456";
        MLAppDiskCache.setUser(saved);
        MLWelcomeAty welcome = Robolectric.setupActivity(MLWelcomeAty.class);
        // A non-null userId shows that the login reply has been stored back into the cache.
        await(() -> MLAppDiskCache.getUser().userId != null);
        // Advancing the main looper's clock by 2 seconds runs tasks posted with delays up to then,
        // before the started screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MLHomeActivity.class.getName(), awaitStarted(welcome).getComponent().getClassName());
    }
}
