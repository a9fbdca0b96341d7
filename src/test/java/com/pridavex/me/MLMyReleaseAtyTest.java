package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MLMyReleaseAtyTest extends MeTest {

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
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> lv.getAdapter().getCount() == 0);
        assertEquals(1, stub.records("cars").size());
        assertEquals("1202", stub.records("cars").get(0).get("id"));
    }
}
