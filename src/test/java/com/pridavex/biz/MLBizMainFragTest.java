package com.pridavex.biz;

import static org.junit.Assert.assertTrue;

import com.jalviren.R;
import com.jalviren.SignedInTest;
import com.pridavex.common.MLHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLBizMainFragTest extends SignedInTest {

    @Test
    public void showsTheCitysBusinesses() {
        MLHomeActivity home = Robolectric.setupActivity(MLHomeActivity.class);
        await(() -> texts(home.findViewById(R.id.biz_list)).contains("京城汽修"));
        String shown = texts(home.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown.contains("北京 "));
    }
}
