/*
 * Submits a feedback text and checks, once the screen is finishing, that the stub stored it under
 * user 1.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class MLFeedBackAtyTest extends MeTest {

    @Test
    public void feedbackIsStored() {
        MLFeedBackAty screen = Robolectric.setupActivity(MLFeedBackAty.class);
        ((EditText) screen.findViewById(R.id.feed_Edt_comment)).setText("希望增加夜间模式");
        screen.findViewById(R.id.feed_btn_submit).performClick();
        // The screen finishing marks the end of the submit, after which the stored record is read.
        await(screen::isFinishing);
        Map<String, Object> stored = stub.records("feedbacks").get(0);
        assertEquals("希望增加夜间模式", stored.get("feedBackDetail"));
        assertEquals("1", stored.get("userId"));
    }
}
