/*
 * Drives the personal-details screen in edit mode. The test edits the name, phone and address,
 * picks a province and city from a two-list popup, and replaces the head photo through the
 * pick-then-crop activity results. It then saves and checks what the stub stored. One test reads
 * the user again through MLMeService and reopens the screen to check that the saved name, area and
 * photo come back. Another opens the screen with no user at all, and a third shows that a short
 * phone number is refused before anything is stored.
 */
package com.pridavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalviren.R;
import com.pridavex.model.MLMeDetailData;
import com.pridavex.service.MLMeService;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType.RequestType;

public class MLUserInfoAtyTest extends MeTest {

    /**
     * Opens the screen with the given details (null in one test), switches it into editing and
     * overwrites name, tel and address; callers then add the area, photo or phone and press save
     * themselves.
     */
    private MLUserInfoAty edit(MLMeDetailData me) {
        MLUserInfoAty screen = openWith(MLUserInfoAty.class, me);
        screen.findViewById(R.id.persondata_edit).performClick();
        ((EditText) screen.findViewById(R.id.persondata_name)).setText("老王修车");
        ((EditText) screen.findViewById(R.id.persondata_tel)).setText("13900000000");
        ((EditText) screen.findViewById(R.id.persondata_address)).setText("长安街2号");
        return screen;
    }

    /**
     * Seed details whose account and phone match the first stored user record, as the
     * refused-phone test confirms.
     */
    private MLMeDetailData me() {
        MLMeDetailData me = new MLMeDetailData();
        me.userAccount = "13800000001";
        me.userPhone = "13800000001";
        return me;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pictures: the head photo shown again is compared by its pixels
    public void changedNameCityAndHeadPhotoAreSavedAndShownAgain() throws Exception {
        MLUserInfoAty screen = edit(me());
        // Position 11 in the first list and position 0 in the second give the province and city
        // that the reopened screen later shows.
        screen.findViewById(R.id.area).performClick();
        ViewGroup pop = (ViewGroup) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.getChildAt(0)).performItemClick(null, 11, 0);
        ((ListView) pop.getChildAt(1)).performItemClick(null, 0, 0);
        screen.findViewById(R.id.persondata_iv).performClick();
        // The first dialog entry starts a pick activity; answering it with a content Uri makes the
        // screen start the crop activity, whose output Uri is read next.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(awaitStarted(screen), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = awaitStarted(screen);
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 4x4 picture of one solid colour is written as PNG to the crop output path; its size
        // and colour let the reopened screen's image be told apart from the layout default.
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            file.write(png.toByteArray());
        }
        // The crop result carries no data Intent, so the upload checked below has to come from the
        // file written at the requested output path.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        screen.findViewById(R.id.persondata_save).performClick();
        await(screen::isFinishing);
        Map<String, Object> user = stub.records("users").get(0);
        // The stored head picture is a JSON array string whose first path begins with upload/, and
        // exactly one upload was made.
        assertTrue(((String) user.get("headPic")).startsWith("[\"upload/"));
        assertEquals(1, uploads().size());
        // the me tab reads the user again and opens this screen with it
        MLMeDetailData again = (MLMeDetailData) MLMeService.getInstance().httpPost(new MLHttpRequestMessage(
                RequestType.MEDETAIL, Collections.singletonMap("userId", "1"), MLMeDetailData.class, MLMeService.getInstance()));
        MLUserInfoAty shown = openWith(MLUserInfoAty.class, again);
        assertEquals("老王修车", ((TextView) shown.findViewById(R.id.persondata_name)).getText().toString());
        assertEquals("浙江 杭州", ((TextView) shown.findViewById(R.id.persondata_area)).getText().toString());
        ImageView head = shown.findViewById(R.id.persondata_iv);
        // the head photo shows again as the picture that was uploaded (the layout's default is larger)
        await(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 4);
        // Pixel (2,2) lies inside the 4x4 bitmap, so its colour ties the shown image to the
        // uploaded picture rather than to any other 4-pixel-wide image.
        assertEquals(0xFF3366CC, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(2, 2));
    }

    @Test
    public void detailsAreSavedWhenTheScreenOpensBeforeTheUserArrives() {
        // With no user passed in, the phone is typed as well; saving must still update the first
        // stored user, whose account becomes the edited name.
        MLUserInfoAty screen = edit(null);
        type(screen, R.id.persondata_phone, "13800000001");
        screen.findViewById(R.id.area).performClick();
        ViewGroup pop = (ViewGroup) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.getChildAt(0)).performItemClick(null, 11, 0);
        ((ListView) pop.getChildAt(1)).performItemClick(null, 0, 0);
        screen.findViewById(R.id.persondata_save).performClick();
        await(screen::isFinishing);
        assertEquals("老王修车", stub.records("users").get(0).get("userAccount"));
    }

    @Test
    public void badPhoneIsRefusedByTheScreen() {
        MLUserInfoAty screen = edit(me());
        ((EditText) screen.findViewById(R.id.persondata_phone)).setText("12345");
        // The five-digit phone is refused with a toast, and the stored account keeps its seed
        // value, so the user was not changed.
        screen.findViewById(R.id.persondata_save).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", stub.records("users").get(0).get("userAccount"));
    }
}
