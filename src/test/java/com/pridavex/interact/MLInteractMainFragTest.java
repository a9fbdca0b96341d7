/*
 * Exercises the circle tab of the home screen against posts kept in the stub: comments and replies
 * typed in the shared input bar, likes and taking them back, a post's video and its poster, phone
 * links, and the comment length rule. Most tests find a post row by its text with row, tap a
 * control in it, then await the rerendered row and check the stored record through stored. The
 * posts used are kid 101 "店里新到一批轮胎, 欢迎来看" and kid 102 "周末有人一起去自驾吗", which is record index 1.
 */
package com.pridavex.interact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalviren.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class MLInteractMainFragTest extends CircleTest {

    /**
     * The input bar sits on the home screen, not in a row, so a target must be chosen first by
     * tapping a reply icon or a comment.
     */
    private void send(String text) {
        ((EditText) home.findViewById(R.id.interact_et_content)).setText(text);
        home.findViewById(R.id.interact_send).performClick();
    }

    /**
     * Scans the "interactions" records for the given kid and returns that post's named list.
     */
    private List<?> stored(String kid, String list) {
        for (Map<String, Object> post : stub.records("interactions"))
            if (kid.equals(post.get("kid")))
                return (List<?>) post.get(list);
        // Returns null when no post has that kid.
        return null;
    }

    @Test
    public void replyAndLikeShowOnThePostAndInTheNoticeCount() {
        ListView feed = feed();
        View post = row(feed, "周末有人一起去自驾吗");
        post.findViewById(R.id.interact_iv_reply).performClick();
        send("我去");
        // The comment shows under the post as the signed-in phone, a colon, then the text.
        await(() -> withText(row(feed, "周末有人一起去自驾吗"), "13800000001: 我去") != null);
        row(feed, "周末有人一起去自驾吗").findViewById(R.id.interact_iv_support).performClick();
        // A like shows the likers' names followed by the count, here one person.
        await(() -> withText(row(feed, "周末有人一起去自驾吗"), "13800000001等 1个人觉得很赞") != null);
        // The comment and the like are each stored exactly once on post 102.
        assertEquals(1, stored("102", "interactionDetail").size());
        assertEquals(1, stored("102", "interactionPraise").size());
        // The header's me icon in child 0 opens my page, whose reply counter must then read 1.
        feed.getChildAt(0).findViewById(R.id.interact_iv_me).performClick();
        MLInteractMyAty my = screen(MLInteractMyAty.class, shadowOf(home).getNextStartedActivity());
        await(() -> "1".contentEquals(((TextView) my.findViewById(R.id.interact_tv_reply)).getText()));
    }

    @Test
    public void aPostsVideoPlaysAndItsPosterCanBeMessaged() {
        // Record index 1 is post 102; its video fields are set before feed() loads, so the row
        // renders a video.
        Map<String, Object> post = stub.records("interactions").get(1);
        post.put("videos", "[\"upload/v1.mp4\"]");
        post.put("videoPic", "[\"upload/v1.jpg\"]");
        View row = row(feed(), "周末有人一起去自驾吗");
        row.findViewById(R.id.interact_rl_video).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(MLInteractVideoAty.class.getName(), play.getComponent().getClassName());
        // The stored path is prefixed with the files host to form the player's address.
        assertEquals("http://files.example:81/upload/v1.mp4", play.getStringExtra("Data"));
        row.findViewById(R.id.interact_iv_compose).performClick();
        // The compose icon starts a chat with the poster, addressed as "u" followed by the
        // poster's phone.
        assertEquals("u13800000002", shadowOf(home).getNextStartedActivity().getStringExtra("userId"));
        // the player plays the video file the stand-in stores
        byte[] video = {0, 0, 0, 8, 'f', 'r', 'e', 'e'};
        Map<String, Object> file = new java.util.HashMap<>();
        file.put("name", "upload/v1.mp4");
        file.put("content", video);
        // A file record named after the video path is added, so fetching the player's URI must
        // return exactly these bytes.
        stub.records("files").add(file);
        MLInteractVideoAty player = screen(MLInteractVideoAty.class, play);
        // The player's VideoView is the first child of its content view.
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertArrayEquals(video, fetch(shadowOf(view).getVideoURIString()));
    }

    @Test
    public void aPostThatIsAPhoneNumberCanBeCalled() {
        // The content is changed before feed() loads, so the row renders the new text.
        stub.records("interactions").get(1).put("content", "010-12345678");
        TextView content = row(feed(), "010-12345678").findViewById(R.id.interact_tv_content);
        URLSpan[] links = content.getUrls();
        assertEquals(1, links.length);
        // The number must become exactly one tel: link.
        assertEquals("tel:010-12345678", links[0].getURL());
    }

    @Test
    public void commentMustBeOneToFiftyCharacters() {
        feed();
        // An empty comment is checked first and refused.
        send("");
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
        // Fifty-one characters is the first length past the 50 allowed.
        send("好".repeat(51));
        assertEquals("评论内容不能超过50个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondLikeTakesItBack() {
        ListView feed = feed();
        row(feed, "周末有人一起去自驾吗").findViewById(R.id.interact_iv_support).performClick();
        // The first tap adds the like and the second takes it back; each tap is confirmed by its
        // own toast.
        awaitToast("已赞");
        row(feed, "周末有人一起去自驾吗").findViewById(R.id.interact_iv_support).performClick();
        awaitToast("取消赞");
        // With no likes left, the like strip is hidden.
        assertEquals(View.GONE, row(feed, "周末有人一起去自驾吗").findViewById(R.id.interact_ll_support).getVisibility());
        // The stored praise list of post 102 must be empty again.
        assertEquals(0, stored("102", "interactionPraise").size());
    }

    @Test
    public void takingBackMyLikeKeepsTheOthers() {
        // Two likes are put on post 102 before loading: user 2 first, then the signed-in user 1.
        List<Object> praise = (List<Object>) stub.records("interactions").get(1).get("interactionPraise");
        praise.add(Map.of("userId", "2", "kid", "102", "praiseName", "13800000002"));
        praise.add(Map.of("userId", "1", "kid", "102", "praiseName", "13800000001"));
        ListView feed = feed();
        // Likers' names are joined with "、" in stored order, followed by the count.
        await(() -> withText(row(feed, "周末有人一起去自驾吗"), "13800000002、13800000001等 2个人觉得很赞") != null);
        row(feed, "周末有人一起去自驾吗").findViewById(R.id.interact_iv_support).performClick();
        awaitToast("取消赞");
        // Only the signed-in user's like goes; user 2's stays and the count drops from 2 to 1.
        assertNotNull(withText(row(feed, "周末有人一起去自驾吗"), "13800000002等 1个人觉得很赞"));
    }

    @Test
    public void replyToACommentGoesUnderIt() {
        ListView feed = feed();
        ListView comments = row(feed, "店里新到一批轮胎, 欢迎来看").findViewById(R.id.interact_comment);
        // Tapping the first comment under post 101 makes its author the reply target, which the
        // hint shows.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        assertEquals("回复:13800000002", ((EditText) home.findViewById(R.id.interact_et_content)).getHint().toString());
        send("一千二一条");
        await(() -> withText(row(feed, "店里新到一批轮胎, 欢迎来看"), "13800000001回复13800000002: 一千二一条") != null);
        // The reply is stored second in post 101's comment list and points at comment 201, the one
        // it answers.
        assertEquals("201", ((Map<?, ?>) stored("101", "interactionDetail").get(1)).get("interactionCommentId"));
        // A new home screen reloads the feed, so the reply must come back from storage, not from
        // the old list.
        ListView again = feed();
        await(() -> withText(row(again, "店里新到一批轮胎, 欢迎来看"), "13800000001回复13800000002: 一千二一条") != null);
    }
}
