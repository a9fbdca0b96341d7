/*
 * Tests the paged business lists: the list for kind 11 and the keyword search screen. Paging is
 * driven by selecting the last row and pulling the pull view up with a negative distance. Refresh
 * is driven by selecting row 0 and pulling down. The rows are then counted and read through the
 * adapter.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.jalviren.R;
import com.pridavex.model.MLBizInformationData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MLBizListAtyTest extends BizTest {

    /**
     * Reads the company name from the adapter's data item rather than from a view, so it works for
     * rows that are not laid out.
     */
    private static String name(ListView list, int i) {
        return ((MLBizInformationData) list.getAdapter().getItem(i)).companyName;
    }

    @Test
    public void kindListPagesOnAndRefreshesBackToPageOne() {
        MLBizKindListAty screen = openWith(MLBizKindListAty.class, "11");
        ListView list = rows(screen, R.id.bizlist_listview, 20);
        // With the list at its last row, an upward pull asks for the next page.
        list.setSelection(19);
        pull(screen, R.id.bizlist_pullview, -300);
        // The second page holds a single business, giving 20 + 1 = 21 rows, and the new row is
        // appended at index 20.
        rows(screen, R.id.bizlist_listview, 21);
        assertEquals("聚力保养", name(list, 20));
        list.setSelection(20);
        pull(screen, R.id.bizlist_pullview, -300); // the short page was the last: no more loading
        // No loading label may appear once a short page has been seen.
        assertNull(withText(screen.findViewById(R.id.bizlist_pullview), "正在加载..."));
        list.setSelection(0);
        // Pulling down from the top reloads page one, so the 21st row is dropped and 20 remain.
        pull(screen, R.id.bizlist_pullview, 300);
        rows(screen, R.id.bizlist_listview, 20);
    }

    @Test
    public void aNewWordAfterPagingShowsOnlyItsFirstPage() {
        MLBizSearchAty screen = Robolectric.setupActivity(MLBizSearchAty.class);
        // A pull before any search has been made. The empty-word search that follows still lists a
        // first page of 20.
        pull(screen, R.id.search_pullview, -300);
        EditText word = screen.findViewById(R.id.et_search);
        shadowOf(screen).setCurrentFocus(word);
        screen.findViewById(R.id.btn_search).performClick();
        ListView list = rows(screen, R.id.search_lv, 20);
        list.setSelection(19);
        pull(screen, R.id.search_pullview, -300);
        // Paging the empty-word search adds a short page of three rows: 20 + 3 = 23.
        rows(screen, R.id.search_lv, 23);
        word.setText("轮胎");
        screen.findViewById(R.id.btn_search).performClick();
        // The new word replaces all 23 rows with its own nine, rather than appending to them.
        rows(screen, R.id.search_lv, 9);
    }

    @Test
    public void searchByAWordOpensTheBusiness() throws Exception {
        MLBizSearchAty screen = Robolectric.setupActivity(MLBizSearchAty.class);
        EditText word = screen.findViewById(R.id.et_search);
        shadowOf(screen).setCurrentFocus(word);
        word.setText("轮胎");
        screen.findViewById(R.id.btn_search).performClick();
        ListView list = rows(screen, R.id.search_lv, 9);
        assertEquals("路路通轮胎", name(list, 1));
        // glided, applied to row 1's icon, must end with that business's picture path,
        // /biz/103.jpg.
        assertTrue(glided(list.getAdapter().getView(1, null, list).findViewById(R.id.biz_iv_icon)).endsWith("/biz/103.jpg"));
        tapRow(list, 1);
        // Tapping a row starts the detail screen with the company id as a string extra.
        assertEquals("103", awaitStarted(screen).getStringExtra(cn.bc.base.BaseAct.INTENT_DATA));
    }
}
