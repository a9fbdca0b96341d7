/*
 * Opens single screens with given data and checks what they show: the grade page's points, star
 * icons and three rule pages, a tapped push notification turned into a detail screen, the picture
 * pager's start page, the one-photo screen, and a fragment inside a bare activity. The user is
 * signed in through SignedInTest, and each screen gets its model object or image path through
 * openWith.
 */
package com.pridavex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalviren.R;
import com.jalviren.SignedInTest;
import com.pridavex.me.PhotoActivity;
import com.pridavex.model.MLBizPictureData;
import com.pridavex.model.MLMeDetailData;
import com.pridavex.model.MLShowPhotoData;
import com.pridavex.shop.MLOrderDetailAty;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Grade, push detail, photo viewers and the test fragment. */
public class MeCommonScreensTest extends SignedInTest {

    @Test
    public void gradeShowsLevelAndIcons() {
        MLMeDetailData me = new MLMeDetailData();
        me.userAccount = "13800000001";
        MLGradeAty screen = openWith(MLGradeAty.class, me);
        TextView grade = screen.findViewById(R.id.grade_tv_pointnum);
        // The points fill in after loading, so the test waits for the value "21" before checking
        // the name and stars.
        await(() -> grade.getText().toString().equals("21"));
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.grade_name)).getText().toString());
        // 21 = 16 + 4 + 1
        assertEquals(3, ((LinearLayout) screen.findViewById(R.id.grade_iv)).getChildCount());
        assertTrue(page(shadowOf((WebView) screen.findViewById(R.id.webview1)).getLastLoadedUrl())
                .contains("<h1>等级说明</h1><p>每升一级点亮一颗星星"));
        ((RadioButton) screen.findViewById(R.id.part_rb_tab2)).setChecked(true);
        assertTrue(page(shadowOf((WebView) screen.findViewById(R.id.webview2)).getLastLoadedUrl()).contains("<h1>积分规则</h1>"));
        ((RadioButton) screen.findViewById(R.id.partr_rb_tab3)).setChecked(true);
        assertTrue(page(shadowOf((WebView) screen.findViewById(R.id.webview3)).getLastLoadedUrl()).contains("<h1>常见问题</h1>"));
    }

    @Test
    public void tappedPushOpensItsDetail() {
        // A notification-opened broadcast with the app's category, carrying the link, message id
        // and title as a JSON string in the extras.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.jalviren")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"link\":\"http://web.example/notice/2\",\"msgid\":\"2\",\"title\":\"保养提醒\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling the main looper lets the receiver handle the broadcast and start the detail
        // screen from the application context.
        shadowOf(Looper.getMainLooper()).idle();
        MLPushDetailAty screen = open(MLPushDetailAty.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("保养提醒", ((TextView) screen.findViewById(R.id.titlebar_tv)).getText().toString());
        // The link from the extras must be loaded exactly as sent.
        assertEquals("http://web.example/notice/2", shadowOf((WebView) screen.findViewById(R.id.lllegral_vb)).getLastLoadedUrl());
    }

    @Test
    public void photoViewerOpensAtTheGivenPicture() {
        MLShowPhotoData photos = new MLShowPhotoData();
        // Two blank pictures are enough to check the page count and where the pager starts.
        photos.mlBizPictureDatas = Arrays.asList(new MLBizPictureData(), new MLBizPictureData());
        photos.index = 1;
        MLVitaePhotoViewAty screen = openWith(MLVitaePhotoViewAty.class, photos);
        ViewPager pager = screen.findViewById(R.id.vitae_photo);
        assertEquals(2, pager.getAdapter().getCount());
        // An index of 1 must open the pager on the second picture.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void photoActivityLoadsTheGivenImage() {
        PhotoActivity screen = openWith(PhotoActivity.class, "upload/7.jpg");
        // The given path is prefixed with a host before it becomes the image view's tag, so only
        // the ending is compared.
        assertTrue(((String) screen.findViewById(cn.ml.base.R.id.iv_icon).getTag()).endsWith("/upload/7.jpg"));
    }

    @Test
    public void fragmentPage1SetsItsTitleBar() {
        Activity host = Robolectric.setupActivity(Activity.class);
        FragmentPage1 page = new FragmentPage1();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The fragment's visible texts, joined and trimmed, are its title and the submit label.
        assertEquals("fragment1 提交", texts(page.getView()).trim());
        page.getView().findViewById(R.id.titlebar_iv_left).performClick();
        assertEquals("1211212", ShadowToast.getTextOfLatestToast());
        page.getView().findViewById(R.id.imageview).performClick();
        // The image tap starts the order detail screen from the hosting activity.
        assertEquals(MLOrderDetailAty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
