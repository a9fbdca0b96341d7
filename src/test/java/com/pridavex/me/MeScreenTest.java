package com.pridavex.me;

import com.jalviren.ScreenTest;
import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLoginData;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.bc.utils.MLAppDiskCache;

/** The me screens run for the saved user 13800000001 in Beijing; the first request logs in again as the app does. */
public abstract class MeScreenTest extends ScreenTest {

    @Before
    public void savedUser() {
        MLLoginData user = new MLLoginData();
        user.name = "13800000001";
        user.pwd = "123456";
        user.userId = "1";
        MLAppDiskCache.setUser(user);
        MLHotCityData.City city = new MLHotCityData().new City();
        city.id = "1";
        city.name = "北京";
        MLAppDiskCache.setCity(city);
    }

    /** Requests run one after another on AsyncTask's serial executor: lets the last ones answer before the stand-in stops. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
