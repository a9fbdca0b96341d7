package com.pridavex.me;

import android.app.Activity;
import android.widget.EditText;

import com.jalviren.ScreenTest;
import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLoginData;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import cn.bc.utils.MLAppDiskCache;

/** The me screens, with the first seed user saved as after a login (the first request logs in again). */
public abstract class MeTest extends ScreenTest {

    @Before
    public void saveUser() {
        saveUser("13800000001", "123456", "1");
    }

    static void saveUser(String phone, String pwd, String id) {
        MLLoginData user = new MLLoginData();
        user.name = phone;
        user.pwd = pwd;
        user.userId = id;
        MLAppDiskCache.setUser(user);
        MLAppDiskCache.setUserPhone(phone);
        MLHotCityData.City city = new MLHotCityData().new City();
        city.id = "1";
        city.name = "北京";
        MLAppDiskCache.setCity(city); // the home screen opens on the business tab, which lists by city
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the screen shows the text. */
    static void awaitText(Activity screen, String text) {
        await(() -> texts(screen.getWindow().getDecorView()).contains(text));
    }
}
