package com.jalviren;

import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLoginData;

import org.junit.Before;

import cn.bc.utils.MLAppDiskCache;

/** Screens reached after login: the first seed user and city as the login screen leaves them in the cache. */
public abstract class SignedInTest extends ScreenTest {

    @Before
    public void signIn() {
        MLLoginData user = new MLLoginData();
        user.userId = "1";
        user.name = "13800000001";
        user.pwd = "123456";
        user.majorId = "1";
        MLAppDiskCache.setUser(user);
        MLHotCityData.City city = new MLHotCityData().new City();
        city.id = "1";
        city.name = "北京";
        MLAppDiskCache.setCity(city);
    }
}
