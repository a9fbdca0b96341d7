/*
 * Drives the information screen through Robolectric: its top-level list, a folder inside it, a
 * downloadable manual, a video page and the name search. Each test starts a fresh screen and first
 * waits, through root, for the three top-level entries, so later counts are read only after the
 * initial load has filled the list.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class InformationAtyTest extends MeTest {

    /**
     * Returns the screen's list once it holds its three top-level entries, so tests index items
     * against that loaded state.
     */
    private ListView root(InformationAty screen) {
        ListView lv = screen.findViewById(R.id.convert_listview);
        await(() -> lv.getAdapter().getCount() == 3);
        return lv;
    }

    @Test
    public void folderOpensAndItsManualDownloads() throws Exception {
        InformationAty screen = Robolectric.setupActivity(InformationAty.class);
        ListView lv = root(screen);
        lv.performItemClick(null, 0, 0);
        // Clicking entry 0 replaces the list with that folder's single item, the manual.
        await(() -> lv.getAdapter().getCount() == 1);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("朗逸维修手册"));
        lv.performItemClick(null, 0, 0);
        // Clicking the manual is expected to download it and hand it to a viewer; the file's path
        // comes from the started intent's data URI.
        Intent view = awaitStarted(screen);
        File saved = new File(view.getData().getPath());
        try {
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
            assertEquals("%PDF-1.4 朗逸维修手册", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        } finally {
            // The downloaded file is deleted even when an assertion fails, so it does not stay
            // behind for other tests.
            saved.delete();
        }
    }

    @Test
    public void videoEntryOpensItsPage() {
        InformationAty screen = Robolectric.setupActivity(InformationAty.class);
        root(screen).performItemClick(null, 1, 0);
        MLInformationWebAty page = open(MLInformationWebAty.class, awaitStarted(screen));
        WebView web = page.findViewById(R.id.integral_wv_rule);
        // The last URL loaded into the web view is resolved through page to check the video
        // entry's content.
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h1>发动机拆装</h1><p>先断开蓄电池负极"));
    }

    @Test
    public void searchFindsByName() {
        InformationAty screen = Robolectric.setupActivity(InformationAty.class);
        ListView lv = root(screen);
        ((android.widget.EditText) screen.findViewById(R.id.et_search)).setText("刹车");
        screen.findViewById(R.id.iv_listlocation).performClick();
        // From the top level the search narrows the list to the one matching entry.
        await(() -> lv.getAdapter().getCount() == 1);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("刹车片"));
    }

    @Test
    public void searchInAFolderStaysInIt() {
        InformationAty screen = Robolectric.setupActivity(InformationAty.class);
        ListView lv = root(screen);
        lv.performItemClick(null, 0, 0);
        await(() -> lv.getAdapter().getCount() == 1);
        ((android.widget.EditText) screen.findViewById(R.id.et_search)).setText("刹车");
        screen.findViewById(R.id.iv_listlocation).performClick();
        // The same search inside the folder yields no rows, so the match found at top level lies
        // outside this folder.
        await(() -> lv.getAdapter().getCount() == 0);
    }
}
