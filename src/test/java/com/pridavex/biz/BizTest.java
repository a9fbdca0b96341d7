package com.pridavex.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.jalviren.R;
import com.jalviren.SignedInTest;
import com.pridavex.me.MLWalletDetailAty;
import com.pridavex.me.MLWallpayDetailAty;
import com.pridavex.model.MLLoginData;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import cn.bc.utils.MLAppDiskCache;

/** A logged-in user of 北京 (what the login screen leaves in the cache); the session itself is made on demand. */
public abstract class BizTest extends SignedInTest {

    @Before
    public void freeCalls() {
        MLLoginData user = MLAppDiskCache.getUser();
        user.isFreeCall = "1"; // calls go by the free-call switch
        MLAppDiskCache.setUser(user);
    }

    /** Waits for the list to show n rows. */
    static ListView rows(Activity screen, int listId, int n) {
        ListView list = screen.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    /** Taps row i of the list as a person would. */
    static void tapRow(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Drags the list's pull view by dy (negative: up, to load the next page) and lets go. */
    static void pull(Activity screen, int pullId, float dy) {
        View pull = screen.findViewById(pullId);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = android.os.SystemClock.uptimeMillis();
        float[] ys = {400, 400 + dy / 2, 400 + dy};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++)
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[Math.min(i, 2)], 0));
    }

    /** Picks a photo from the album for the row and lets the crop screen write it out. */
    static void photo(Activity screen, int rowId) throws java.io.IOException {
        screen.findViewById(rowId).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            file.write("photo".getBytes());
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** Taps the last of the three lines of 收支明细, which must be of the kind, and returns the texts of its detail screen. */
    static String lastPayLine(String kind) {
        MLWalletDetailAty wallet = Robolectric.setupActivity(MLWalletDetailAty.class);
        ListView lines = rows(wallet, R.id.balpay_lv, 3);
        org.junit.Assert.assertTrue(texts(lines.getAdapter().getView(2, null, lines)).startsWith(kind + " "));
        tapRow(lines, 2);
        return texts(open(MLWallpayDetailAty.class, awaitStarted(wallet)).getWindow().getDecorView());
    }

    static String started(Activity screen) {
        return awaitStarted(screen).getComponent().getClassName();
    }
}
