/*
 * Returns a named app-private folder on external storage, or under internal files when external
 * storage is unavailable, and creates it when it is missing.
 */
package cn.ml.base.utils;

import android.content.Context;

import java.io.File;

import cn.bc.base.APP;

/**
 * 应用的文件目录
 */
public class MLFolderUtils {

    /** 应用外部存储下的子目录(没有外部存储时用内部存储), 不存在时创建 */
    public static File getDiskFile(String name) {
        Context context = APP.getInstance();
        File dir = context.getExternalFilesDir(name);
        if (dir == null)
            dir = new File(context.getFilesDir(), name);
        // This mainly matters for the internal fallback path.
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }
}
