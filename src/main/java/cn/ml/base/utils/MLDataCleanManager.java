/*
 * Empties cache directories by deleting everything inside them recursively while keeping the
 * directory itself.
 */
package cn.ml.base.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理
 */
public class MLDataCleanManager {

    /** 清除外部缓存目录(Android/data/包名/cache)下的内容 */
    public static void cleanExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null)
            deleteContents(dir);
    }

    /** 清除指定目录下的内容 */
    public static void cleanCustomCache(String filePath) {
        if (!MLStrUtil.isEmpty(filePath))
            deleteContents(new File(filePath));
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a missing or unreadable path, which ends the walk without
        // error.
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory())
                deleteContents(f);
            f.delete();
        }
    }
}
