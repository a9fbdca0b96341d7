/*
 * Serves network images from a memory cache. get shows a cached bitmap at once. Otherwise it
 * queues a download on a two-thread pool, caches the decoded bitmap and posts it to the main
 * thread for display. The view's tag decides whether a finished download still applies to that
 * view.
 */
package cn.bc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.bc.http.APIConstants;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片的内存缓存: 有则直接显示, 没有则后台下载 (从 APIConstants.at 给的地址), 下载完显示在仍要这张图的ImageView上
 */
public class MLImageCache {

	/**
	 * With no sizeOf override, LruCache counts entries, so it holds at most 32 bitmaps whatever
	 * their byte size.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 缓存中有这张图时显示并返回true */
	public boolean get(final String url, final View view) {
		Bitmap bitmap = url == null ? null : cache.get(url);
		if (bitmap != null) {
			show(view, bitmap);
			return true;
		}
		// A null url returns false without starting a download.
		if (url == null)
			return false;
		// A url requested again before its first download finishes starts a second download.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(APIConstants.at(url)).openStream()) {
					final Bitmap loaded = BitmapFactory.decodeStream(in);
					if (loaded == null)
						return;
					cache.put(url, loaded);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Views reused for another image should carry that image's url as
							// their tag; a tag of "b.png" makes a late "a.png" bitmap be skipped,
							// while an untagged view shows whatever finishes.
							if (view.getTag() == null || url.equals(view.getTag()))
								show(view, loaded);
						}
					});
				} catch (Exception e) {
					// 下载失败时保留调用方的默认图
				}
			}
		});
		// false means a download was queued, and the caller's placeholder stays until the download
		// arrives or fails.
		return false;
	}

	/** ImageView 显示为图片, 其他View显示为背景 */
	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView)
			((ImageView) view).setImageBitmap(bitmap);
		else
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}
}
