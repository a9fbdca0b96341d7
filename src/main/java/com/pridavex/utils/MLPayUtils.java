/*
 * Runs the Alipay SDK payment on a new thread because PayTask.pay blocks until the payment ends.
 * The raw result string is then delivered to the caller's handler with what set to SDK_PAY_FLAG,
 * where it can be parsed with PayResult.
 */
package com.pridavex.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付工具
 */
public class MLPayUtils {

	/** 支付宝结果消息的 what (调用方的 SDK_PAY_FLAG) */
	public static final int SDK_PAY_FLAG = 1;

	/**
	 * 支付宝支付: orderInfo 是服务端返回的已签名订单串, 支付在子线程里调起,
	 * 支付宝的结果串作为 msg.obj 发给 handler
	 */
	public static void payForAlipay(final Activity activity, final String orderInfo, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				// The true argument asks the SDK to show its loading indicator during payment.
				String result = alipay.pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
