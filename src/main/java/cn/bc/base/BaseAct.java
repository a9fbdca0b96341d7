/*
 * Base activity that registers itself with the app manager for its lifetime and routes network
 * loads, screen starts and toasts through shared helpers. Every loadData overload ends in the
 * static load, which attaches the callbacks to the message and then hands it to
 * MLHttpRequestUtils. BaseFrag reuses load and intent, so fragments get the same behaviour. Data
 * for a started screen travels under INTENT_DATA, and that screen reads it back with
 * getIntentData.
 */
package cn.bc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.Serializable;

import cn.bc.http.IHttpResultError;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.utils.MLHttpRequestUtils;
import cn.ml.base.utils.MLAppManager;
import cn.ml.base.utils.MLDialogUtils;

/**
 * 所有界面的基类: 加载数据, 跳转, 提示
 */
public class BaseAct extends Activity {

	/**
	 * Extra key shared by intent and getIntentData; a screen started some other way must use this
	 * same key for getIntentData to find its data.
	 */
	public static final String INTENT_DATA = "INTENT_DATA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy, so the manager's list holds only activities
		// that have not been destroyed.
		MLAppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MLAppManager.getAppManager().removeActivity(this);
	}

	public void loadData(Context context, MLHttpRequestMessage message, IHttpResultSuccess success) {
		loadData(context, null, message, success, null);
	}

	public void loadData(Context context, Object loading, MLHttpRequestMessage message, IHttpResultSuccess success) {
		loadData(context, loading, message, success, null);
	}

	public void loadData(Context context, MLHttpRequestMessage message, IHttpResultSuccess success,
			IHttpResultError error) {
		loadData(context, null, message, success, error);
	}

	public void loadData(Context context, Object loading, MLHttpRequestMessage message, IHttpResultSuccess success,
			IHttpResultError error) {
		load(context, loading, message, success, error);
	}

	static void load(Context context, Object loading, MLHttpRequestMessage message, IHttpResultSuccess success,
			IHttpResultError error) {
		// Callbacks are stored on the message itself and replace any set before, so a message
		// reused for a second load reports only to the latest pair; a null error callback is
		// stored as null.
		message.setHttpResultSuccess(success);
		message.setHttpResultError(error);
		MLHttpRequestUtils.loadData(context, loading, message);
	}

	public void startAct(Context context, Class<?> cls) {
		startAct(context, cls, null);
	}

	/** data 放在 Intent 里, 目标界面用 getIntentData() 取 */
	public void startAct(Context context, Class<?> cls, Object data) {
		context.startActivity(intent(context, cls, data));
	}

	public void startAct(Activity activity, Class<?> cls, Object data, int requestCode) {
		// The result comes back to this activity's onActivityResult with the same requestCode.
		activity.startActivityForResult(intent(activity, cls, data), requestCode);
	}

	static Intent intent(Context context, Class<?> cls, Object data) {
		Intent intent = new Intent(context, cls);
		if (data != null)
			intent.putExtra(INTENT_DATA, (Serializable) data);
		return intent;
	}

	public Object getIntentData() {
		// Returns null when the screen was started without data; callers cast the result back to
		// the type they passed.
		return getIntent().getSerializableExtra(INTENT_DATA);
	}

	public void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void showMessageSmile(Context context, String message) {
		showMessage(context, message);
	}

	public void showProgressDialog(Context context, String message) {
		MLDialogUtils.showProgressDialog(context, message);
	}

	public void dismissProgressDialog() {
		MLDialogUtils.dismissProgressDialog();
	}
}
