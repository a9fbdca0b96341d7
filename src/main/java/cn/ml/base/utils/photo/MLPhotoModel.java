/*
 * Pairs a decoded bitmap with the file path of one picked image; the empty constructor leaves both
 * null.
 */
package cn.ml.base.utils.photo;

import android.graphics.Bitmap;

/**
 * 选中的图片: 位图和文件路径(都为空时表示"添加"占位)
 */
public class MLPhotoModel {
    public Bitmap mBitMap;
    public String path;

    public MLPhotoModel() {
    }

    public MLPhotoModel(Bitmap bitmap, String path) {
        this.mBitMap = bitmap;
        this.path = path;
    }
}
