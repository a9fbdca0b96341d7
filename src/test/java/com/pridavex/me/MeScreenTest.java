package com.pridavex.me;

import com.jalviren.ScreenTest;
import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLoginData;

import org.junit.Before;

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
}
