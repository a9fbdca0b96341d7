/*
 * Exercises the business detail screen for business 101 against records held by the stub backend.
 * Every test opens it through open101, then clicks its controls and follows the intents it starts.
 * Those intents lead into the picture list, the phone-call history screens, the share chooser,
 * chat and the pay screen. Each test checks both the text shown and what the stub's record lists
 * hold afterwards, so the order of clicks within a test matters.
 */
package com.pridavex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;
import com.pridavex.me.MLPhoneDetailListAty;
import com.pridavex.me.MLPhoneDetailsAty;
import com.pridavex.model.MLBizDetailData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import huanxin.chat.ChatActivity;

public class MLBizDetailAtyTest extends BizTest {

    /**
     * Returns only once the company name reads 顺达汽修. The other views are filled by the same load,
     * so asserting them before that point would read empty text.
     */
    private MLBizDetailAty open101() {
        MLBizDetailAty screen = openWith(MLBizDetailAty.class, "101");
        TextView name = screen.findViewById(R.id.bizdetail_tv_company);
        await(() -> "顺达汽修".equals(name.getText().toString()));
        return screen;
    }

    @Test
    public void showsTheBusinessItsCommentsAndPictures() {
        MLBizDetailAty screen = open101();
        assertEquals("400-600-0001", ((TextView) screen.findViewById(R.id.bizdetail_tv_phone)).getText().toString());
        assertEquals("满100", ((TextView) screen.findViewById(R.id.bizdetail_tv_man)).getText().toString());
        // Two comment rows are shown on the detail screen, while the count label below reports
        // three comments in all.
        rows(screen, R.id.bizdetail_lv_dis, 2);
        assertEquals("(3条)", ((TextView) screen.findViewById(R.id.bizdetail_tv_disnum)).getText().toString());
        GridView pics = screen.findViewById(R.id.bizdetail_gv);
        // The detail grid stops at three pictures, and the more-pictures icon stays visible
        // because the business has a fourth, which only the full list screen shows.
        await(() -> pics.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bizetail_iv_morepic).getVisibility());
        screen.findViewById(R.id.bizdetail_tv_morepic).performClick();
        MLMorePicListAty all = open(MLMorePicListAty.class, awaitStarted(screen));
        GridView grid = all.findViewById(R.id.morepic_gv);
        await(() -> grid.getAdapter().getCount() == 4);
        // The fourth picture's row text ends in a space, the way texts joins the texts it finds.
        assertEquals("工具 ", texts(grid.getAdapter().getView(3, null, grid)));
    }

    @Test
    public void gradeShowsAtMostThreeIconsThenDots() {
        ViewGroup level = open101().findViewById(R.id.me_ll_level);
        // Four children means three grade icons followed by one text view holding the dots.
        await(() -> level.getChildCount() == 4);
        assertEquals("...", ((TextView) level.getChildAt(3)).getText().toString());
    }

    @Test
    public void callDialsTheChosenNumberAndCountsIt() {
        MLBizDetailAty screen = open101();
        screen.findViewById(R.id.bizdetail_tv_callphone).performClick();
        // Item 0 of the number-choice dialog is the company phone, which the tel: URI of the
        // started intent must carry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent call = awaitStarted(screen);
        assertEquals("tel:400-600-0001", call.getDataString());
        // Placing a call is counted on the first companies record, whose phoneCount goes to "1".
        await(() -> "1".equals(stub.records("companies").get(0).get("phoneCount")));
        // The call's own record is the third phoneCalls entry, index 2. Its createTime, passed
        // through today, is the time both history screens must show.
        String time = today(stub.records("phoneCalls").get(2).get("createTime"));
        MLPhoneDetailsAty calls = open(MLPhoneDetailsAty.class, new Intent());
        await(() -> texts(calls.getWindow().getDecorView()).contains("顺达汽修 400-600-0001 " + time));
        ((ListView) calls.findViewById(R.id.sign_lv)).performItemClick(null, 0, 0);
        MLPhoneDetailListAty one = open(MLPhoneDetailListAty.class, awaitStarted(calls));
        await(() -> texts(one.getWindow().getDecorView()).contains("顺达汽修 下拉刷新 400-600-0001 " + time + " 0 分 "));
    }

    @Test
    public void shareChatAndBuyCarryTheBusiness() {
        MLBizDetailAty screen = open101();
        screen.findViewById(R.id.bizdetail_bottom_share).performClick();
        // The share click starts a chooser, so the real share intent is the one nested under
        // EXTRA_INTENT.
        Intent share = awaitStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://share.example/biz?id=101"));
        screen.findViewById(R.id.bizdetail_bottom_sixin).performClick();
        Intent chat = awaitStarted(screen);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat peer id is the company id 101 with the prefix biz.
        assertEquals("biz101", chat.getStringExtra("userId"));
        screen.findViewById(R.id.bizdetail_tv_buynow).performClick();
        // Buy now hands the pay screen the whole loaded detail object as a serializable extra, not
        // just its id.
        MLBizDetailData buy = (MLBizDetailData) awaitStarted(screen).getSerializableExtra(cn.bc.base.BaseAct.INTENT_DATA);
        assertEquals("101", buy.id);
    }

    @Test
    public void collectTogglesTheMark() {
        MLBizDetailAty screen = open101();
        List<Map<String, Object>> marks = stub.records("bizCollects");
        // The new mark is expected at index before, that is, appended after the existing ones.
        int before = marks.size();
        screen.findViewById(R.id.titlebar_tv_right).performClick();
        awaitToast("操作成功");
        assertEquals("1", marks.get(before).get("userId"));
        assertEquals("101", marks.get(before).get("CompanyId"));
        // A freshly opened screen reads the collected state back from the backend, showing the
        // mark persisted.
        assertTrue(open101().iscollect);
        screen.findViewById(R.id.titlebar_tv_right).performClick();
        // A second click on the same title-bar button removes the mark, bringing the list back to
        // its earlier size.
        await(() -> marks.size() == before);
    }
}
