/*
 * Opens the message list, waits for its three messages and checks that the first row opens a
 * detail screen showing that message's title, text and time.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLMessageAtyTest extends MeTest {

    @Test
    public void messageOpensInItsDetail() {
        MLMessageAty list = Robolectric.setupActivity(MLMessageAty.class);
        ListView lv = list.findViewById(R.id.me_list);
        await(() -> lv.getAdapter().getCount() == 3);
        // the newest is listed last
        lv.performItemClick(null, 0, 0);
        MLMessageDetailAty detail = open(MLMessageDetailAty.class, awaitStarted(list));
        TextView title = detail.findViewById(R.id.me_title);
        // The title is awaited because the detail fills in after loading; the other fields are
        // read once it has arrived.
        await(() -> title.getText().toString().equals("春节活动"));
        assertEquals("春节期间全场配件九折。", ((TextView) detail.findViewById(R.id.me_count)).getText().toString());
        assertEquals("2026-02-10 08:00", ((TextView) detail.findViewById(R.id.me_time)).getText().toString());
    }
}
