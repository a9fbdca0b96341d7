package com.jalviren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLoginData;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.bc.utils.MLAppDiskCache;

/** Screens reached after login: the first seed user and city as the login screen leaves them in the cache. */
public abstract class SignedInTest extends ScreenTest {

    @Before
    public void signIn() {
        signIn("13800000001", "123456", "1");
    }

    /** Saves the seed user of the phone as the login screen does, with major 1 and city 1 (北京); the app logs in again. */
    public static void signIn(String phone, String pwd, String userId) {
        MLLoginData user = new MLLoginData();
        user.userId = userId;
        user.name = user.userAccount = phone;
        user.pwd = pwd;
        user.majorId = "1";
        MLAppDiskCache.setUser(user);
        MLAppDiskCache.setUserPhone(phone);
        MLHotCityData.City city = new MLHotCityData().new City();
        city.id = "1";
        city.name = "北京";
        MLAppDiskCache.setCity(city); // the home screen opens on the business tab, which lists by city
    }

    /** Types into the inputs of the screen: id, text, id, text, ... */
    public static void type(Activity screen, Object... idText) {
        for (int i = 0; i < idText.length; i += 2)
            ((TextView) screen.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
    }

    /** Asks the stand-in for a code as the screen's button does and types it in. */
    public void typeCode(Activity screen) {
        screen.findViewById(com.jalviren.R.id.cash_tv_gain).performClick();
        await(() -> !stub.records("codes").isEmpty());
        type(screen, com.jalviren.R.id.cash_ed_number, (String) stub.records("codes").get(0).get("code"));
    }

    /** Waits for the screen to show a question (not a loading dialog), answers 确认 and returns its message. */
    public static String agree() {
        await(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog && ShadowAlertDialog.getLatestDialog().isShowing()
                && !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /** Clicks item of the list dialog the screen shows last. */
    public static void choose(int item) {
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
    }

    /** Picks the first city of the first province in the city pop-up. */
    public static void firstCity() {
        LinearLayout pop = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.getChildAt(0)).performItemClick(null, 0, 0);
        ((ListView) pop.getChildAt(1)).performItemClick(null, 0, 0);
    }

    /** Fills a photo slot of the grid: camera, then crop, each writing its picture. */
    public static void photo(Activity screen, AdapterView<?> grid, int slot) throws Exception {
        grid.performItemClick(null, slot, slot);
        choose(1);
        for (int step = 0; step < 2; step++) {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            Uri out = next.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
            shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, null);
        }
    }

    /** The files uploaded to the stand-in, in order. */
    protected List<Map<String, Object>> uploads() {
        return stub.records("files").stream().filter(f -> ((String) f.get("name")).startsWith("upload/"))
                .collect(java.util.stream.Collectors.toList());
    }
}
