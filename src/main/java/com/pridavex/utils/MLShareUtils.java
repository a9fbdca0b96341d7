package com.pridavex.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 分享: 调起系统的分享面板
 */
public class MLShareUtils {

	/**
	 * @param platform 分享到的平台, 调用方都传 null: 由用户在分享面板里选
	 * @param title    标题
	 * @param content  内容
	 * @param link     链接, 跟在内容后面
	 */
	public static void showShare(Context context, String platform, String title, String content, String link) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content + "\n" + link);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
