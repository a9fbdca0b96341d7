/*
 * Checks the my-releases screen: its three tabs list one release each, a long press and
 * confirmation delete a release from the stub's cars, and a car without pictures does not show
 * another car's picture.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class MLMyReleaseAtyTest extends MeTest {

    /**
     * Waits until the list holds exactly one row and returns that row's text.
     */
    private String first(ListView lv) {
        await(() -> lv.getAdapter().getCount() == 1);
        return texts(lv.getAdapter().getView(0, null, lv));
    }

    @Test
    public void releasesAreListedByKind() {
        MLMyReleaseAty screen = Robolectric.setupActivity(MLMyReleaseAty.class);
        ListView lv = screen.findViewById(R.id.mysecondcar_lv);
        assertTrue(first(lv).contains("本田雅阁"));
        ((RadioButton) screen.findViewById(R.id.mysecondcar_rb_tab2)).setChecked(true);
        assertTrue(first(lv).contains("大众朗逸"));
        ((RadioButton) screen.findViewById(R.id.mysecondcar_rb_tab3)).setChecked(true);
        assertTrue(first(lv).contains("大灯总成"));
    }

    @Test
    public void longPressDeletesTheRelease() {
        MLMyReleaseAty screen = Robolectric.setupActivity(MLMyReleaseAty.class);
        ListView lv = screen.findViewById(R.id.mysecondcar_lv);
        first(lv);
        // The long-click listener is called directly for row 0; the dialog that follows is
        // confirmed.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> lv.getAdapter().getCount() == 0);
        assertEquals(1, stub.records("cars").size());
        // The remaining car is 1202, so the deleted row was the other one.
        assertEquals("1202", stub.records("cars").get(0).get("id"));
    }

    @Test
    public void aCarWithoutPicturesDoesNotShowTheCarBefore() {
        // A copy of the first car with a new id, another type and an empty image list adds a
        // second row to the first tab.
        Map<String, Object> car = new HashMap<>(stub.records("cars").get(0));
        car.put("id", "1203");
        car.put("cartype", "丰田卡罗拉");
        car.put("images", "[]");
        stub.records("cars").add(car);
        MLMyReleaseAty screen = Robolectric.setupActivity(MLMyReleaseAty.class);
        ListView lv = screen.findViewById(R.id.mysecondcar_lv);
        await(() -> lv.getAdapter().getCount() == 2);
        // Row order is not assumed: bare is the position of the picture-less car and 1 - bare that
        // of the other.
        int bare = texts(lv.getAdapter().getView(0, null, lv)).contains("丰田卡罗拉") ? 0 : 1;
        View pictured = lv.getAdapter().getView(1 - bare, null, lv);
        View without = lv.getAdapter().getView(bare, null, lv);
        // Both rows are built without a view to reuse, and their icon tags must differ.
        assertNotEquals(pictured.findViewById(R.id.secondcar_iv_icon).getTag(), without.findViewById(R.id.secondcar_iv_icon).getTag());
    }
}
