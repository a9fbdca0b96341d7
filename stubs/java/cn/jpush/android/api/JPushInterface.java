// Stand-in for JPush's JPushInterface: the push service is not rebuilt, so these do nothing; the constants are
// the SDK's names of the broadcast that a tapped notification sends and of the extra holding its custom fields.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
