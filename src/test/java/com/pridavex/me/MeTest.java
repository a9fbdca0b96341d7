package com.pridavex.me;

import android.app.Activity;

import com.jalviren.SignedInTest;

/** The me screens, with the first seed user saved as after a login (the first request logs in again). */
public abstract class MeTest extends SignedInTest {

    /** Waits until the screen shows the text. */
    static void awaitText(Activity screen, String text) {
        await(() -> texts(screen.getWindow().getDecorView()).contains(text));
    }
}
