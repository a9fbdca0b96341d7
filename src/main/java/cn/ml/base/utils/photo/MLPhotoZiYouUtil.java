/*
 * Delegates everything to MLPhotoUtil and shares its static state. The only difference is that
 * cropping omits the 1:1 aspect ratio and the 480 px output size.
 */
package cn.ml.base.utils.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 同 MLPhotoUtil, 但自由裁剪(不限比例)
 */
public class MLPhotoZiYouUtil {

    /** @param which 0 相册, 1 拍照 */
    public static void choose(Activity activity, int which) {
        MLPhotoUtil.choose(activity, which);
    }

    /** 自由裁剪; uri 为 null 时裁剪刚拍的照片 */
    public static void photoZoom(Uri uri) {
        // Passing false leaves out the aspect and output-size extras, so the crop activity's own
        // defaults apply.
        MLPhotoUtil.zoom(uri, false);
    }

    public static boolean IsCancel() {
        return MLPhotoUtil.IsCancel();
    }

    public static Bitmap gePhotoBitmap() {
        return MLPhotoUtil.gePhotoBitmap();
    }

    public static String getPhotoPath() {
        return MLPhotoUtil.getPhotoPath();
    }
}
