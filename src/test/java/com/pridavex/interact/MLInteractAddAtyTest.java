/*
 * Drives the circle post editor, either from the home screen's publish button or opened directly.
 * It covers photos picked from the album and cropped, a failed publish tried again, a recorded
 * video with its cover, and an empty post. Each test checks the editor's behaviour and the record
 * it leaves in the stub. The post the editor sends is read at index 3 of "interactions", after the
 * three records already present.
 */
package com.pridavex.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalviren.R;
import com.jalviren.stub.BackendStub;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

public class MLInteractAddAtyTest extends CircleTest {

    /** Taps the add cell and picks the chooser's item (0 album, 2 video). */
    static Intent choose(MLInteractAddAty add, int item) {
        GridView grid = add.findViewById(R.id.interact_grid);
        // The add cell is the grid's last item, at position count - 1; with two photos picked and
        // a count of 3, position 2 is tapped.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The chosen item starts the album or recorder screen, and that intent is returned so the
        // caller can answer it.
        return shadowOf(add).getNextStartedActivity();
    }

    static void pickPhoto(MLInteractAddAty add) throws Exception {
        // Answering the album pick with an image content URI makes the editor start a crop step,
        // read next.
        shadowOf(add).receiveResult(choose(add, 0), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(add).getNextStartedActivity();
        // No crop app runs, so an 8x8 JPEG at quality 90 is written to the output path named in
        // EXTRA_OUTPUT, where the editor expects the cropped file.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop is reported done without a data intent, so the editor has to read the file at
        // the output path.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void postWithTwoPhotosAppearsAtTheTopOfTheFeed() throws Exception {
        ListView feed = feed();
        // The publish button is found by its text "+ 发布" anywhere in the home window.
        withText(home.getWindow().getDecorView(), "+ 发布").performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        MLInteractAddAty add = screen(MLInteractAddAty.class, start);
        ((EditText) add.findViewById(R.id.interact_et_content)).setText("两张新照片");
        pickPhoto(add);
        pickPhoto(add);
        add.findViewById(R.id.interact_btn_publish).performClick();
        await(add::isFinishing);
        // Index 3 is the first record after the three that were there before the test.
        Map<String, Object> post = stub.records("interactions").get(3);
        assertEquals("两张新照片", post.get("content"));
        // The images field is stored as a JSON array string, and two picks must give it two
        // entries.
        assertEquals(2, new JSONArray((String) post.get("images")).length());
        // The editor's result reaches home only when passed by hand; code 1 is delivered with the
        // intent that started the editor.
        shadowOf(home).receiveResult(start, 1, null);
        // Child 0 holds the header with the interact_iv_me icon, so the newest post must be child
        // 1.
        await(() -> row(feed, "两张新照片") == feed.getChildAt(1));
        // The row must show the post's time as today renders the stored createTime.
        assertTrue(withText(feed.getChildAt(1), today(post.get("createTime"))) != null);
        assertEquals(2, ((GridView) feed.getChildAt(1).findViewById(R.id.interact_grid)).getAdapter().getCount());
    }

    @Test
    public void eightPhotosAreAllSentWhenAFailedPublishIsTriedAgain() throws Exception {
        // The editor is built from a plain intent, so no feed is loaded.
        MLInteractAddAty add = screen(MLInteractAddAty.class, new Intent(RuntimeEnvironment.getApplication(), MLInteractAddAty.class));
        for (int i = 0; i < 8; i++)
            pickPhoto(add);
        // With the backend stopped, the first publish fails, and the test waits for its toast
        // before going on.
        stub.stop();
        add.findViewById(R.id.interact_btn_publish).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        String host = System.getProperty("jalviren.host");
        // The backend is restarted on the port after the colon in "jalviren.host", so "h:8080"
        // gives 8080 and the editor's address stays valid.
        stub = BackendStub.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
        add.findViewById(R.id.interact_btn_publish).performClick();
        await(add::isFinishing);
        // The retry must send all eight images, with none dropped by the failed attempt.
        assertEquals(8, new JSONArray((String) stub.records("interactions").get(3).get("images")).length());
    }

    @Test
    public void videoPostUploadsTheVideoAndItsCover() throws Exception {
        MLInteractAddAty add = screen(MLInteractAddAty.class, new Intent(RuntimeEnvironment.getApplication(), MLInteractAddAty.class));
        // Item 2 of the chooser starts the recorder screen, whose result later goes back to the
        // editor.
        Intent record = choose(add, 2);
        MLReVideoAty video = screen(MLReVideoAty.class, record);
        withText(video.getWindow().getDecorView(), "录制小视频").performClick();
        Intent capture = shadowOf(video).getNextStartedActivity();
        // Eight bytes are written to the capture output path as the recorded file.
        Files.write(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(video).receiveResult(capture, Activity.RESULT_OK, null);
        // Once capture returns, the recorder must finish itself and leave its result intent.
        assertTrue(video.isFinishing());
        // The recorder's result intent is forwarded to the editor by hand.
        shadowOf(add).receiveResult(record, Activity.RESULT_OK, shadowOf(video).getResultIntent());
        add.findViewById(R.id.chatting_content_iv).performClick();
        String path = shadowOf(add).getNextStartedActivity().getStringExtra("localpath");
        // The preview tap starts a player with "localpath", and that file must still be the 8
        // bytes that were written.
        assertEquals(8, new File(path).length());
        add.findViewById(R.id.interact_btn_publish).performClick();
        await(add::isFinishing);
        Map<String, Object> post = stub.records("interactions").get(3);
        // Both fields are JSON array strings; their last entries must be an uploaded .mp4 video
        // and a .jpg cover.
        assertTrue(((String) post.get("videos")).endsWith(".mp4\"]"));
        assertTrue(((String) post.get("videoPic")).endsWith(".jpg\"]"));
    }

    @Test
    public void emptyPostIsRefused() {
        MLInteractAddAty add = screen(MLInteractAddAty.class, new Intent(RuntimeEnvironment.getApplication(), MLInteractAddAty.class));
        // With no text, photo or video, the publish tap must show the refusal toast.
        add.findViewById(R.id.interact_btn_publish).performClick();
        assertEquals("请至少填写一个内容", ShadowToast.getTextOfLatestToast());
    }
}
