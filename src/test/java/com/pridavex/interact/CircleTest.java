package com.pridavex.interact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalviren.R;
import com.jalviren.SignedInTest;
import com.pridavex.common.MLHomeActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The circle screens as user 13800000001 (saved as after a login) sees them. */
public abstract class CircleTest extends SignedInTest {

    protected MLHomeActivity home;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Screens are closed after each test, so their bus subscriptions end with it. */
    @After
    public void closeScreens() {
        for (int i = started.size() - 1; i >= 0; i--)
            (i == started.size() - 1 ? started.get(i).pause() : started.get(i)).stop().destroy();
    }

    /** Starts a screen over the one in front, which goes to the back (paused) as on a phone. */
    protected <T extends Activity> T screen(Class<T> cls, Intent intent) {
        if (!started.isEmpty())
            started.get(started.size() - 1).pause();
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        started.add(screen);
        return screen.get();
    }

    /** The circle tab of the home screen, once its feed has loaded. */
    protected ListView feed() {
        home = screen(MLHomeActivity.class, null);
        withText(home.findViewById(R.id.ll_select), "圈子").performClick();
        await(() -> home.findViewById(R.id.interact_list) != null);
        ListView list = home.findViewById(R.id.interact_list);
        await(() -> list.getAdapter().getCount() > 1);
        return list;
    }

    /** The row of the list that shows the text, laid out. */
    protected static View row(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (withText(list.getChildAt(i), text) != null)
                return list.getChildAt(i);
        return null;
    }
}
