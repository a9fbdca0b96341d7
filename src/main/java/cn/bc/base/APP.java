/*
 * Holds process-wide state: onCreate stores the instance, builds the key-value cache and records
 * the cache folder path. Until the platform creates the application, getInstance, aCache and
 * DEFAULT_CACHE_FOLDER are null. logout drops the stored session cookie and then ends the chat
 * session.
 */
package cn.bc.base;

import android.app.Application;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import cn.bc.http.MLConstants;
import cn.bc.utils.ACache;
import cn.bc.utils.MLImageCache;

/**
 * 应用
 */
public class APP extends Application {

	private static APP instance;

	/** 键值缓存 */
	public static ACache aCache;

	/** 网络图片缓存 */
	public static final MLImageCache IMAGE_CACHE = new MLImageCache();

	/** 缓存目录 */
	public static String DEFAULT_CACHE_FOLDER;

	/** 当前支付的订单号 */
	public static String out_trade_no;

	public static APP getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		aCache = new ACache(this);
		DEFAULT_CACHE_FOLDER = getCacheDir().getAbsolutePath();
	}

	/** 退出登录: 清掉会话 */
	public void logout(EMCallBack callBack) {
		// The cookie goes first, so any request made after this point carries no Cookie header.
		aCache.remove(MLConstants.ACACHE_COOKIE);
		EMChatManager.getInstance().logout();
		// callBack is optional; success is reported as soon as the chat logout call returns, and
		// no error is reported.
		if (callBack != null)
			callBack.onSuccess();
	}
}
