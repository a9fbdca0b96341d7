/*
 * Shows short toasts built from either plain text or a string resource id.
 */
package cn.ml.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class MLToastUtils {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** 显示字符串资源 */
    public static void showMessageError(Context context, int resId) {
        // resId must name a string resource, which Toast.makeText loads itself.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
