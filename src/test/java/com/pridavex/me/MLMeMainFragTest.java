/*
 * Checks the me tab of the home screen: the user's summary with balance, points and level icons,
 * the grid entries that open other screens, and balance formatting below one.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalviren.R;
import com.pridavex.common.MLHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLMeMainFragTest extends MeTest {

    /**
     * Opens the home screen on tab 3 and waits until the balance view exists and shows 128.50,
     * which marks the tab as loaded.
     */
    private MLHomeActivity meTab() {
        MLHomeActivity home = Robolectric.setupActivity(MLHomeActivity.class);
        home.selectTab(3);
        await(() -> home.findViewById(R.id.me_tv_yue) != null
                && "128.50".contentEquals(((TextView) home.findViewById(R.id.me_tv_yue)).getText()));
        return home;
    }

    @Test
    public void showsTheUsersSummary() {
        MLHomeActivity home = meTab();
        assertEquals("13800000001", ((TextView) home.findViewById(R.id.me_tv_name)).getText().toString());
        assertEquals("500", ((TextView) home.findViewById(R.id.me_tv_integral)).getText().toString());
        // grade 21 = 16 + 4 + 1: three icons
        LinearLayout level = home.findViewById(R.id.me_ll_level);
        await(() -> level.getChildCount() == 3);
    }

    @Test
    public void entriesOpenTheirScreens() {
        MLHomeActivity home = meTab();
        GridView grid = home.findViewById(R.id.me_grid);
        // Grid positions map to the expected screen; null positions are skipped and never clicked.
        Class<?>[] opened = {MLWalletAty.class, null, MLTradeListAty.class, null, MLPhoneDetailsAty.class, null,
                MLRepairAty.class};
        for (int i = 0; i < opened.length; i++)
            if (opened[i] != null) {
                grid.performItemClick(null, i, i);
                // Each click is checked against the next started activity, in grid order.
                assertEquals(opened[i].getName(), awaitStarted(home).getComponent().getClassName());
            }
    }

    @Test
    public void balanceUnderOneKeepsItsLeadingZero() {
        stub.records("users").get(0).put("balance", "0.5");
        MLHomeActivity home = Robolectric.setupActivity(MLHomeActivity.class);
        home.selectTab(3);
        // A stored balance of 0.5 must show as 0.50: two decimals with the leading zero kept.
        await(() -> home.findViewById(R.id.me_tv_yue) != null
                && "0.50".contentEquals(((TextView) home.findViewById(R.id.me_tv_yue)).getText()));
    }
}
