/*
 * Checks the user's own circle page: its counters for own posts, collects and replies, the list
 * switched by the collect counter, deleting a post, uncollecting, an empty comment and taking back
 * a like. The page is opened either directly through my or from the feed header's icon. Counters
 * are read through awaitCount because they fill in only after loading.
 */
package com.pridavex.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class MLInteractMyAtyTest extends CircleTest {

    /**
     * The page is opened with a plain intent, without loading the home feed first.
     */
    private MLInteractMyAty my() {
        return screen(MLInteractMyAty.class, new Intent(RuntimeEnvironment.getApplication(), MLInteractMyAty.class));
    }

    private static void awaitCount(MLInteractMyAty my, int id, String count) {
        // Compares the counter view's text with the expected count given as text, such as "1".
        await(() -> count.contentEquals(((TextView) my.findViewById(id)).getText()));
    }

    @Test
    public void collectedPostShowsUnderMyCollects() {
        ListView feed = feed();
        row(feed, "店里新到一批轮胎, 欢迎来看").findViewById(R.id.interact_iv_collect).performClick();
        // After the tap, post 101 must show that it has been collected twice.
        await(() -> withText(row(feed, "店里新到一批轮胎, 欢迎来看"), "被收藏2次") != null);
        feed.getChildAt(0).findViewById(R.id.interact_iv_me).performClick();
        MLInteractMyAty my = screen(MLInteractMyAty.class, shadowOf(home).getNextStartedActivity());
        awaitCount(my, R.id.interact_tv_collect, "1");
        // Tapping the collect counter switches the list to collected posts, and post 101 must be
        // the only one there.
        my.findViewById(R.id.interact_rl_collect).performClick();
        ListView list = my.findViewById(R.id.interact_list);
        await(() -> row(list, "店里新到一批轮胎, 欢迎来看") != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void deletedPostIsGone() {
        MLInteractMyAty my = my();
        ListView list = my.findViewById(R.id.interact_list);
        await(() -> row(list, "我的第一条动态") != null);
        // The own-posts counter reads 1 while the list shows the user's one post.
        awaitCount(my, R.id.interact_tv_add, "1");
        // On this list the compose icon opens a confirm dialog, and "确定" in it deletes the post.
        row(list, "我的第一条动态").findViewById(R.id.interact_iv_compose).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        awaitCount(my, R.id.interact_tv_add, "0");
        assertEquals(0, list.getAdapter().getCount());
        // The store drops from three records to two.
        assertEquals(2, stub.records("interactions").size());
    }

    @Test
    public void uncollectingOnTheCollectsTabTakesThePostOff() {
        ((List<Object>) stub.records("interactions").get(1).get("collects")).add(Map.of("userId", "1", "kid", "102"));
        // A collect by user 1 on post 102 is added first, so the collects tab lists that post.
        MLInteractMyAty my = my();
        my.findViewById(R.id.interact_rl_collect).performClick();
        ListView list = my.findViewById(R.id.interact_list);
        await(() -> row(list, "周末有人一起去自驾吗") != null);
        row(list, "周末有人一起去自驾吗").findViewById(R.id.interact_iv_collect).performClick();
        awaitToast("取消收藏成功");
        awaitCount(my, R.id.interact_tv_collect, "0");
        // Uncollecting must set the counter to 0 and empty the collects list.
        await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void emptyCommentIsRefused() {
        // The page's own send button must refuse an empty comment.
        my().findViewById(R.id.my_tv_send).performClick();
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takingBackMyLikeKeepsTheOthers() {
        // Record index 2 is post 103, the signed-in user's own post; user 2's like goes in before
        // user 1's.
        List<Object> praise = (List<Object>) stub.records("interactions").get(2).get("interactionPraise");
        praise.add(Map.of("userId", "2", "kid", "103", "praiseName", "13800000002"));
        praise.add(Map.of("userId", "1", "kid", "103", "praiseName", "13800000001"));
        MLInteractMyAty my = my();
        ListView list = my.findViewById(R.id.interact_list);
        await(() -> withText(row(list, "我的第一条动态"), "13800000002、13800000001等 2个人觉得很赞") != null);
        row(list, "我的第一条动态").findViewById(R.id.interact_iv_support).performClick();
        awaitToast("取消赞");
        // Only the signed-in user's like is removed, leaving user 2's with a count of 1.
        assertNotNull(withText(row(list, "我的第一条动态"), "13800000002等 1个人觉得很赞"));
    }
}
