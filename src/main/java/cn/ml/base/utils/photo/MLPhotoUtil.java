/*
 * Runs a pick-or-shoot then crop flow through activity results, keeping the calling activity and
 * the target files in static fields shared by all the calls. choose records the activity, creates
 * timestamped file names and starts the album or the camera. zoom starts the system crop activity,
 * which writes to the crop file. IsCancel, gePhotoBitmap and getPhotoPath then read that file, so
 * they reflect only the most recent choose.
 */
package cn.ml.base.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import cn.ml.base.utils.MLFolderUtils;

/**
 * 选图: choose 打开相册(100)或相机(101), 在 onActivityResult 中调 photoZoom 裁剪(102, 正方形),
 * 裁剪完成后用 gePhotoBitmap / getPhotoPath 取结果
 */
public class MLPhotoUtil {
    public static final int REQUEST_ALBUM = 100;
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_ZOOM = 102;
    private static final int MAX_SIZE = 1024;

    /**
     * Kept from choose so that zoom can start the crop; zoom before any choose has no activity to
     * use.
     */
    private static Activity sActivity;
    private static File sCameraFile; // 拍照输出
    private static File sCropFile;   // 裁剪输出
    /**
     * Points at the file the last launched activity should produce, and is null while an album
     * pick is pending.
     */
    private static File sWaiting;    // 最近一次启动的界面应写出的文件

    /** @param which 0 相册, 1 拍照 */
    public static void choose(Activity activity, int which) {
        sActivity = activity;
        File dir = MLFolderUtils.getDiskFile("photo");
        long now = System.currentTimeMillis();
        // Both names share one timestamp, so each choose gets a fresh pair and earlier files are
        // not overwritten.
        sCameraFile = new File(dir, "camera" + now + ".jpg");
        sCropFile = new File(dir, "crop" + now + ".jpg");
        if (which == 0) {
            // The album returns a content uri rather than writing a file, so nothing is awaited
            // until the crop starts.
            sWaiting = null;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            sWaiting = sCameraFile;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sCameraFile));
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /** 裁剪成正方形; uri 为 null 时裁剪刚拍的照片 */
    public static void photoZoom(Uri uri) {
        zoom(uri, true);
    }

    static void zoom(Uri uri, boolean square) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // A null uri crops the camera output from the last choose, so album results must pass the
        // uri they received.
        intent.setDataAndType(uri != null ? uri : Uri.fromFile(sCameraFile), "image/*");
        intent.putExtra("crop", "true");
        if (square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);
        }
        intent.putExtra("scale", true);
        // With return-data false the crop writes the image to EXTRA_OUTPUT instead of putting a
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sCropFile));
        // From here on, IsCancel checks the crop file.
        sWaiting = sCropFile;
        sActivity.startActivityForResult(intent, REQUEST_ZOOM);
    }

    /** 最近一次拍照/裁剪是否被取消(没有写出文件) */
    public static boolean IsCancel() {
        // A missing or zero-length file means the launched activity wrote nothing, for example
        // because the user backed out. Result codes are not consulted.
        return sWaiting == null || !sWaiting.exists() || sWaiting.length() == 0;
    }

    /** 裁剪结果的位图, 没有时为 null */
    public static Bitmap gePhotoBitmap() {
        if (sCropFile == null || !sCropFile.exists())
            return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sCropFile.getPath(), o);
        o.inSampleSize = 1;
        // Doubles the sample size until the longer side fits within MAX_SIZE. For a 3000 px side:
        // 3000 and then 1500 exceed 1024, and 750 does not, so the sample is 4. The 480 px square
        // crop decodes at full size.
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIZE)
            o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(sCropFile.getPath(), o);
    }

    /** 裁剪结果的文件路径 */
    public static String getPhotoPath() {
        // The path is set by choose even before cropping, so it can name a file that does not
        // exist; check IsCancel first.
        return sCropFile == null ? null : sCropFile.getAbsolutePath();
    }
}
