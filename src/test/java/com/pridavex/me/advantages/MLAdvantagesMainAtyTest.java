/*
 * Adds a second-hand part listing through the add screen, with two photos, a chosen time and a
 * city. It then checks the stored record and its listing, opens the detail, collects it and finds
 * it in the collect list. A second test shows that a price with three decimals is refused and no
 * photo is uploaded.
 */
package com.pridavex.me.advantages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jalviren.R;
import com.jalviren.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class MLAdvantagesMainAtyTest extends SignedInTest {

    /**
     * Opens the add screen from the list's right title button, attaches photos in grid slots 0 and
     * 1, types every field with the given current price, picks the first time option and the first
     * city, and presses submit. It returns without waiting, so callers check the outcome.
     */
    private MLAdvantagesAddAty fill(String price) throws Exception {
        MLAdvantagesMainAty list = Robolectric.setupActivity(MLAdvantagesMainAty.class);
        list.findViewById(R.id.titlebar_iv_right).performClick();
        MLAdvantagesAddAty add = open(MLAdvantagesAddAty.class, awaitStarted(list));
        photo(add, add.findViewById(R.id.advantage_grid_image), 0);
        photo(add, add.findViewById(R.id.advantage_grid_image), 1);
        type(add, R.id.add_ed_producename, "后视镜", R.id.add_ed_carname, "奥迪A4", R.id.add_ed_part, "2.0",
                R.id.add_ed_buyprice, "1200", R.id.add_ed_output, price, R.id.add_ed_description, "八成新",
                R.id.add_ed_personname, "李师傅", R.id.add_ed_personphone, "13800000009");
        add.findViewById(R.id.item_time).performClick();
        choose(0);
        add.findViewById(R.id.item_city).performClick();
        firstCity();
        add.findViewById(R.id.titlebar_tv_right).performClick();
        return add;
    }

    @Test
    public void aCouponAddedWithTwoPhotosIsListedAndCanBeCollected() throws Exception {
        MLAdvantagesAddAty add = fill("600.5");
        await(add::isFinishing);
        // The new record is the last in the table; its images string must contain the name of the
        // second upload.
        Map<String, Object> stored = stub.records("advantages").get(stub.records("advantages").size() - 1);
        assertEquals("1", stored.get("isSecondHandFlag"));
        assertEquals(2, uploads().size());
        assertTrue(((String) stored.get("images")).contains((String) uploads().get(1).get("name")));
        MLAdvantagesMainAty list = Robolectric.setupActivity(MLAdvantagesMainAty.class);
        ListView rows = list.findViewById(R.id.ad_secondcar_lv);
        await(() -> texts(rows).contains("后视镜 正品 |  北京 ￥600.5"));
        rows.performItemClick(null, 1, 1);
        // The started Intent is kept so the detail can be opened twice; the second opening must
        // read the collected flag back.
        android.content.Intent shown = awaitStarted(list);
        MLAdvantageDetailAty detail = open(MLAdvantageDetailAty.class, shown);
        await(() -> texts(detail.getWindow().getDecorView()).contains("李师傅 13800000009"));
        detail.findViewById(R.id.titlebar_tv_right).performClick();
        awaitToast("收藏成功");
        MLAdvantageDetailAty again = open(MLAdvantageDetailAty.class, shown);
        await(() -> again.iscollect);
        list.findViewById(R.id.titlebar_tv_right).performClick();
        MLAdvantageCollectAty collected = open(MLAdvantageCollectAty.class, awaitStarted(list));
        await(() -> texts(collected.findViewById(R.id.secondcar_lv)).startsWith("后视镜 "));
    }

    @Test
    public void aPriceWithThreeDecimalsIsRefusedByTheScreen() throws Exception {
        // 600.555 is refused with a toast and nothing is uploaded, so the decimal check comes
        // before any photo upload.
        fill("600.555");
        assertEquals("现价请输入2位小数!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, uploads().size());
    }
}
