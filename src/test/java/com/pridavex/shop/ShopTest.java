package com.pridavex.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalviren.ScreenTest;
import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLoginData;

import org.junit.Before;

import java.util.Map;

import cn.bc.base.BaseAct;
import cn.bc.utils.MLAppDiskCache;

/** Shop screens run for the saved user 13800000001 (id 1) in city 1; the session comes by the app's own re-login. */
public abstract class ShopTest extends ScreenTest {

    @Before
    public void savedUser() {
        MLLoginData user = new MLLoginData();
        user.userId = "1";
        user.name = "13800000001";
        user.pwd = "123456";
        MLAppDiskCache.setUser(user);
        MLAppDiskCache.setVip(false);
        MLHotCityData.City city = new MLHotCityData().new City();
        city.id = "1";
        MLAppDiskCache.setCity(city);
    }

    /** Opens the screen as startAct does: data in BaseAct.INTENT_DATA. */
    public static <T extends Activity> T openWith(Class<T> cls, java.io.Serializable data) {
        Intent intent = new Intent();
        if (data != null)
            intent.putExtra(BaseAct.INTENT_DATA, data);
        return open(cls, intent);
    }

    /** Waits until the screen shows the text. */
    public static View awaitText(Activity screen, String text) {
        View[] found = new View[1];
        await(() -> (found[0] = withText(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    public Map<String, Object> only(String collection) {
        org.junit.Assert.assertEquals(1, stub.records(collection).size());
        return stub.records(collection).get(0);
    }
}
