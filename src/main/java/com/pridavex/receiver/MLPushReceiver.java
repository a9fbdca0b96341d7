/*
 * When the user opens a JPush notification, this starts the push detail screen and passes the
 * notification's extras string as intent data. Every other broadcast action is ignored.
 */
package com.pridavex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.bc.base.BaseAct;
import cn.jpush.android.api.JPushInterface;

import com.pridavex.common.MLPushDetailAty;

/**
 * 用户点开推送通知后打开推送消息详情, 通知的附加字段 (link, msgid, title) 交给详情界面
 * 
 */
public class MLPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent detail = new Intent(context, MLPushDetailAty.class);
			detail.putExtra(BaseAct.INTENT_DATA, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			// A receiver's context is not an activity, so starting one from it needs a new task.
			detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(detail);
		}
	}
}
