package com.jalviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalviren.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.bc.base.BaseAct;
import cn.ml.base.utils.MLDialogUtils;

/** Screens run under Robolectric against the backend stand-in on the port of -Djalviren.host. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected BackendStub stub;

    @Before
    public void startStub() throws Exception {
        // The loading dialog is static: one left open by an earlier test belongs to a window that is gone.
        Field left = MLDialogUtils.class.getDeclaredField("sProgressDialog");
        left.setAccessible(true);
        left.set(null, null);
        String host = System.getProperty("jalviren.host");
        stub = BackendStub.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
    }

    /** Requests run one after another on AsyncTask's serial executor: the last ones answer before the stand-in stops. */
    @After
    public void stopStub() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        stub.stop();
    }

    /** Runs the main looper until the condition holds; requests run on real background threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A time the stand-in stored with "$now": checked to be of today, and returned to look for on the screen. */
    public static String today(Object time) {
        org.junit.Assert.assertTrue(String.valueOf(time).startsWith(java.time.LocalDate.now().toString()));
        return (String) time;
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen to start another one and returns that intent. */
    public static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen as startAct does: data in BaseAct.INTENT_DATA. */
    public static <T extends Activity> T openWith(Class<T> cls, java.io.Serializable data) {
        Intent intent = new Intent();
        if (data != null)
            intent.putExtra(BaseAct.INTENT_DATA, data);
        return open(cls, intent);
    }

    /** The first view under root that shows the text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** What the stand-in answers at the address (as a WebView or the picture cache asks for it): status 200 required. */
    public static byte[] fetch(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            assertEquals(url, 200, c.getResponseCode());
            try (java.io.InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** The address Glide was given for the view (its request is the view's tag), checked to be a picture the stand-in serves. */
    public static String glided(View view) throws Exception {
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        String url = (String) model.get(view.getTag());
        org.junit.Assert.assertNotNull(url, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(fetch(url))));
        return url;
    }

    /** The page at the address, as text. */
    public static String page(String url) {
        return new String(fetch(url), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** All texts the screen shows, in view order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            sb.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }
}
