/*
 * Tests commenting on trade T9001. The comment helper opens the screen for that trade, taps the
 * third star, types the text and taps save. The first test then follows the comment into the
 * comments record list, the business's comment list and the trade's state. The second test checks
 * that a short text is refused.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;
import com.pridavex.me.MLTradeListAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class MLCommentBizAtyTest extends BizTest {

    private MLCommentBizAty comment(String text) {
        MLCommentBizAty screen = openWith(MLCommentBizAty.class, "T9001");
        ((ViewGroup) screen.findViewById(R.id.comment_star)).getChildAt(2).performClick();
        ((EditText) screen.findViewById(R.id.comment_edt_comment)).setText(text);
        screen.findViewById(R.id.comment_tv_save).performClick();
        return screen;
    }

    @Test
    public void threeStarsAreSavedAndReadBack() {
        MLCommentBizAty screen = comment("师傅很专业，就是等得有点久。");
        // Tapping the third star (child index 2) scores 3.
        assertEquals("3分", ((TextView) screen.findViewById(R.id.comment_tv_number)).getText().toString());
        // A saved comment leads on to the trade list screen.
        assertEquals(MLTradeListAty.class.getName(), started(screen));
        List<Map<String, Object>> saved = stub.records("bizComments");
        // The new comment is the fourth bizComments record, and it is tied to the trade's company,
        // 101.
        assertEquals("101", saved.get(3).get("companyId"));
        assertEquals("3", saved.get(3).get("point"));
        MLCommentListAty list = openWith(MLCommentListAty.class, "101");
        // The business's comment list now holds four rows, with the new one last.
        ListView rows = rows(list, R.id.discuss_lv, 4);
        String row = texts(rows.getAdapter().getView(3, null, rows));
        assertTrue(row.contains("13800000001") && row.contains(today(saved.get(3).get("createTime"))) && row.contains("师傅很专业，就是等得有点久。"));
        // The first trade becomes marked as commented.
        assertEquals("已评论", stub.records("trades").get(0).get("recordType"));
    }

    @Test
    public void shortCommentIsRefusedByTheScreen() {
        comment("不错");
        // Texts under ten characters are refused by the screen with a toast.
        assertEquals("评论内容不能小于10个字", ShadowToast.getTextOfLatestToast());
    }
}
