package com.pridavex.shop;

import android.app.Activity;
import android.view.View;

import com.jalviren.SignedInTest;

import java.util.Map;

/** Shop screens run for the saved user 13800000001 (id 1) in city 1; the session comes by the app's own re-login. */
public abstract class ShopTest extends SignedInTest {

    /** Waits until the screen shows the text. */
    public static View awaitText(Activity screen, String text) {
        View[] found = new View[1];
        await(() -> (found[0] = withText(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    public Map<String, Object> only(String collection) {
        org.junit.Assert.assertEquals(1, stub.records(collection).size());
        return stub.records(collection).get(0);
    }
}
