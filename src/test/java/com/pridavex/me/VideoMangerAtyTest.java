/*
 * Opens the video list, waits for its two rows and taps the second. It then checks that the
 * player's WebView loads an address whose fetched bytes equal the stored content of the file named
 * video/brake.mp4.
 */
package com.pridavex.me;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

public class VideoMangerAtyTest extends MeTest {

    @Test
    public void videoPlaysItsAddress() {
        VideoMangerAty screen = Robolectric.setupActivity(VideoMangerAty.class);
        ListView lv = screen.findViewById(R.id.convert_listview);
        await(() -> lv.getAdapter().getCount() == 2);
        lv.performItemClick(null, 1, 0);
        MLVideoWebAty player = open(MLVideoWebAty.class, awaitStarted(screen));
        WebView web = player.findViewById(R.id.me_webview);
        // The loaded URL is fetched and compared byte for byte with the UTF-8 bytes of that file's
        // stored content.
        assertArrayEquals(((String) stub.records("files").stream().filter(f -> "video/brake.mp4".equals(f.get("name")))
                .findFirst().get().get("content")).getBytes(StandardCharsets.UTF_8), fetch(shadowOf(web).getLastLoadedUrl()));
    }
}
