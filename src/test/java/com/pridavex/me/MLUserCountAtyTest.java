/*
 * Opens the user-count screen, waits until its total reads 2, searches for "0002", and checks that
 * the total drops to 1 and that the remaining row shows the matching account number.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLUserCountAtyTest extends MeTest {

    @Test
    public void countsUsersAndSearchesByName() {
        MLUserCountAty screen = Robolectric.setupActivity(MLUserCountAty.class);
        TextView total = screen.findViewById(R.id.title_toal);
        // The total is filled in after the screen is set up, so the test waits for it instead of
        // reading it at once.
        await(() -> total.getText().toString().equals("2"));
        ((EditText) screen.findViewById(R.id.et_search)).setText("0002");
        screen.findViewById(R.id.btn_search).performClick();
        await(() -> total.getText().toString().equals("1"));
        ListView lv = screen.findViewById(R.id.usercount_lv);
        assertEquals("13800000002", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_user_count)).getText().toString());
    }
}
