/*
 * Reads the app's own versionCode through the package manager and returns it as text, or "0" when
 * the package lookup fails.
 */
package cn.ml.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备/应用信息
 */
public class MLDeviceUtils {

    /** 应用的 versionCode */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
