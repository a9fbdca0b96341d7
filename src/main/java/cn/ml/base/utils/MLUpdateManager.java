/*
 * Runs an in-app upgrade. checkUpdateInfo shows the prompt, and its button calls download.
 * download streams the package into the apk folder on a background thread and posts progress to
 * the main thread. When the download succeeds, the file is handed to the system installer; when it
 * fails, a toast is shown. A forced update drops the second button and blocks cancelling, so the
 * prompt can only be accepted.
 */
package cn.ml.base.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: 提示 -> 下载安装包 -> 安装
 */
public class MLUpdateManager {
    private final Context mContext;
    private final String mDownloadUrl;
    private final String mDetail;
    /** 强制更新时不能取消 */
    private final boolean mForce;
    /**
     * Bound to the main looper, so runnables posted from the download thread update dialogs on the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in download before the thread starts, so the posted runnables always find it set.
     */
    private ProgressDialog mProgress;

    public MLUpdateManager(Context context, String downloadUrl, String detail, boolean force) {
        mContext = context;
        mDownloadUrl = downloadUrl;
        mDetail = detail;
        mForce = force;
    }

    /** 显示更新提示 */
    public void checkUpdateInfo() {
        AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(mContext).setTitle("版本更新")
                .setMessage(mDetail).setCancelable(!mForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        // Only an optional update gets a way to decline.
        if (!mForce)
            builder.setNegativeButton("以后再说", null);
        builder.show();
    }

    private void download() {
        mProgress = new ProgressDialog(mContext);
        mProgress.setTitle("正在下载");
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setCancelable(false);
        mProgress.show();
        // The file name is fixed, so each download truncates and overwrites the last one.
        final File apk = new File(MLFolderUtils.getDiskFile("apk"), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(mDownloadUrl).openConnection();
                    // -1 when the server sends no length; progress then stays at 0 until the
                    // download finishes.
                    final int total = conn.getContentLength();
                    in = conn.getInputStream();
                    out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    int n, done = 0;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // The multiplication is done in long so that done * 100 cannot overflow an
                        // int on large files; 4 096 000 of 8 192 000 bytes gives 50.
                        final int percent = total > 0 ? (int) (done * 100L / total) : 0;
                        // One post per buffer read, each capturing its own percent value.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgress.setProgress(percent);
                            }
                        });
                    }
                    // The streams are closed here so that a close failure reaches the catch and
                    // counts as a failed download. The finally block closes them again in case an
                    // exception skipped these lines.
                    out.close();
                    in.close();
                    conn.disconnect();
                    ok = true;
                } catch (Exception e) {
                    // Any error, such as a bad URL, an HTTP failure or a full disk, leaves ok
                    // false.
                    MLLogUtil.d("update", "download failed: " + e);
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    if (conn != null)
                        conn.disconnect();
                }
                // ok changes inside the try, so it is copied into a final local that the runnable
                // can capture.
                final boolean success = ok;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is dismissed before either outcome, because it
                        // cannot be cancelled by the user.
                        mProgress.dismiss();
                        if (success)
                            install(apk);
                        else
                            MLToastUtils.showMessage(mContext, "下载失败");
                    }
                });
            }
        }).start();
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            // Close errors are ignored; the outcome is already decided by then.
            c.close();
        } catch (Exception ignored) {
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI with the package-archive MIME type. NEW_TASK lets mContext be a non-Activity
        // context.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
