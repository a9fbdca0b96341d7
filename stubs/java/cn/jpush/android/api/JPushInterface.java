// Stand-in for JPush's JPushInterface: the push service is not rebuilt, so these do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
