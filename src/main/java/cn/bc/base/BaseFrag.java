/*
 * Fragment counterpart of BaseAct: loads go through BaseAct.load and screen starts build their
 * intent with BaseAct.intent. The callback wiring and the INTENT_DATA extra therefore match those
 * of activities.
 */
package cn.bc.base;

import android.app.Fragment;
import android.content.Context;
import android.widget.Toast;

import cn.bc.http.IHttpResultError;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;

/**
 * 首页各标签页的基类
 */
public class BaseFrag extends Fragment {

	public Fragment getFragment() {
		return this;
	}

	public void loadData(Context context, MLHttpRequestMessage message, IHttpResultSuccess success) {
		loadData(context, null, message, success, null);
	}

	public void loadData(Context context, Object loading, MLHttpRequestMessage message, IHttpResultSuccess success) {
		loadData(context, loading, message, success, null);
	}

	public void loadData(Context context, Object loading, MLHttpRequestMessage message, IHttpResultSuccess success,
			IHttpResultError error) {
		BaseAct.load(context, loading, message, success, error);
	}

	public void startAct(Fragment fragment, Class<?> cls) {
		startAct(fragment, cls, null);
	}

	public void startAct(Fragment fragment, Class<?> cls, Object data) {
		// The intent's context is the host activity from getActivity, so the fragment must be
		// attached when this runs, or building the intent fails.
		fragment.startActivity(BaseAct.intent(fragment.getActivity(), cls, data));
	}

	public void startAct(Fragment fragment, Class<?> cls, Object data, int requestCode) {
		// Because the fragment itself starts the screen, the result is delivered to this
		// fragment's onActivityResult with the given requestCode.
		fragment.startActivityForResult(BaseAct.intent(fragment.getActivity(), cls, data), requestCode);
	}

	/**
	 * Same short toast as BaseAct.showMessage.
	 */
	public void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
