/*
 * Checks that building the home screen registers it in the static mlHomeActivity field and shows
 * the four tab labels in order.
 */
package com.pridavex.common;

import static org.junit.Assert.assertEquals;

import com.jalviren.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLHomeActivityTest extends ScreenTest {

    @Test
    public void showsTheFourTabs() {
        MLHomeActivity home = Robolectric.setupActivity(MLHomeActivity.class);
        assertEquals(home, MLHomeActivity.mlHomeActivity);
        assertEquals("商家 商城 圈子 我的", texts(home.findViewById(com.jalviren.R.id.ll_select)).trim());
    }
}
