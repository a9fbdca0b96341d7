/*
 * Covers another user's circle page, reached by tapping the avatar of post 101 in the feed, and
 * the user's own page reached from my posts. It checks the name, the tv_shang label, the grade
 * icons, the listed posts and the chat started from a post. It also checks an empty comment and
 * that likes on these pages are stored once and removed only for the signed-in user.
 */
package com.pridavex.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import huanxin.chat.ChatActivity;

import java.util.List;
import java.util.Map;

public class MLInteractPersonAtyTest extends CircleTest {

    private MLInteractPersonAty person() {
        // Loads the feed, then taps the avatar on post 101 to open its poster's page.
        row(feed(), "店里新到一批轮胎, 欢迎来看").findViewById(R.id.interact_iv_icon).performClick();
        return screen(MLInteractPersonAty.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void personsPageListsTheirPostsAndOpensAChat() {
        MLInteractPersonAty person = person();
        ListView list = person.findViewById(R.id.interact_list);
        await(() -> row(list, "店里新到一批轮胎, 欢迎来看") != null);
        // This user has exactly one post in the store.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("老王汽修", ((TextView) person.findViewById(R.id.interact_tv_name)).getText().toString());
        assertEquals(View.VISIBLE, person.findViewById(R.id.tv_shang).getVisibility());
        await(() -> ((LinearLayout) person.findViewById(R.id.interact_ll_grade)).getChildCount() == 2); // grade 5: one 4 and one 1
        row(list, "店里新到一批轮胎, 欢迎来看").findViewById(R.id.interact_iv_compose).performClick();
        Intent chat = shadowOf(person).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat goes to "u" followed by the poster's phone.
        assertEquals("u13800000003", chat.getStringExtra("userId"));
    }

    @Test
    public void emptyCommentIsRefused() {
        // The send button must refuse an empty comment.
        person().findViewById(R.id.interact_btn_send).performClick();
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeOnMyOwnPageOpenedFromMyPostsCountsOnce() {
        MLInteractMyAty my = screen(MLInteractMyAty.class, new Intent(RuntimeEnvironment.getApplication(), MLInteractMyAty.class));
        ListView mine = my.findViewById(R.id.interact_list);
        await(() -> row(mine, "我的第一条动态") != null);
        row(mine, "我的第一条动态").findViewById(R.id.interact_iv_icon).performClick();
        // Tapping the avatar on the user's own post opens the person page for the user themself.
        MLInteractPersonAty person = screen(MLInteractPersonAty.class, shadowOf(my).getNextStartedActivity());
        ListView list = person.findViewById(R.id.interact_list);
        await(() -> row(list, "我的第一条动态") != null);
        row(list, "我的第一条动态").findViewById(R.id.interact_iv_support).performClick();
        await(() -> withText(row(list, "我的第一条动态"), "13800000001等 1个人觉得很赞") != null);
        // Record index 2 (post 103) must hold exactly one like, so the tap was stored only once.
        assertEquals(1, ((List<?>) stub.records("interactions").get(2).get("interactionPraise")).size());
    }

    @Test
    public void takingBackMyLikeKeepsTheOthers() {
        ((List<Object>) stub.records("interactions").get(0).get("interactionPraise")).add(Map.of("userId", "1", "kid", "101", "praiseName", "13800000001"));
        // The signed-in user's like was added to post 101 before loading, so its row lists two
        // likers.
        MLInteractPersonAty person = person();
        ListView list = person.findViewById(R.id.interact_list);
        await(() -> withText(row(list, "店里新到一批轮胎, 欢迎来看"), "13800000002、13800000001等 2个人觉得很赞") != null);
        row(list, "店里新到一批轮胎, 欢迎来看").findViewById(R.id.interact_iv_support).performClick();
        awaitToast("取消赞");
        // Taking the like back leaves only user 2's, with the count at 1.
        assertNotNull(withText(row(list, "店里新到一批轮胎, 欢迎来看"), "13800000002等 1个人觉得很赞"));
    }
}
