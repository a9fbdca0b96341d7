/*
 * Runs an HTTP post for an MLHttpRequestMessage on a background task and routes the outcome to the
 * caller's callbacks. loadData attaches the context and starts a PostMessageTask. The task may
 * show a progress dialog, calls the message's web service off the main thread, and stores either
 * the result or an MLHttpError in the message's obj field. onPostExecute then shows a toast, calls
 * the error callback, or forwards success through the shared static mHandler, which invokes the
 * success callback and closes the dialog.
 */
package cn.bc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.bc.http.MLHttpRequestMessage;
import cn.ml.base.R;
import cn.ml.base.http.MLHttpError;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToastUtils;
import cn.ml.base.utils.MLToolUtil;

import com.litesuits.android.async.AsyncTask;

/**
 * http请求帮助类
 *
 * @作用 url请求解析json类
 */
public class MLHttpRequestUtils {
    /**
     * Built with the no-argument constructor, so it delivers messages on the Looper of the thread
     * that first initializes this class.
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                MLHttpRequestMessage ret = (MLHttpRequestMessage) msg.obj;
                if (ret != null) {
                    // success
                    ret.getHttpResultSuccess().success(ret.getHttpType(), ret.obj);
                    MLDialogUtils.dismissProgressDialog();
                }
            }
        };
    };

    /**
     * 作用：异步加载数据 参数：message，弹出框文字；messages，回调
     */
    public static void loadData(Context context, Object message,
                                MLHttpRequestMessage messages) {
        // The context is stored on the message because onPostExecute reads ret.mContext for its
        // toasts.
        messages.mContext = context;
        new PostMessageTask(context, message).execute(messages);
    }


    public static class PostMessageTask extends AsyncTask<MLHttpRequestMessage, Void, Object> {

        Object message;
        MLHttpRequestMessage _hm;

        Context mContext;

        public PostMessageTask(Context context, Object message) {
            this.message = message;
            this.mContext = context;
        }

        public PostMessageTask(String message) {
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            if (message != null) {
                MLDialogUtils.showProgressDialog(mContext, message);
            }
        }

        @Override
        protected Object doInBackground(
                MLHttpRequestMessage... params) {
            Object obj = null;
            MLHttpError error = new MLHttpError();
            try {
                // The result of httpPost is kept as it comes back; if it is itself an MLHttpError,
                // it takes the error path in onPostExecute just as a thrown exception does.
                obj = params[0].getWebService().httpPost(params[0]);
            } catch (Exception e) {
                // An exception that carries no message gets the unknown_error resource string
                // instead.
                error.errorMessage = (e == null || MLStrUtil.isEmpty(e
                        .getMessage())) ? MLToolUtil
                        .getResourceString(R.string.unknown_error) : e
                        .getMessage();
            }
            if (!MLStrUtil.isEmpty(error.errorMessage)) {
                obj = error;
            }
            // The request message itself is returned with the result in obj, so onPostExecute
            // receives both the callbacks and the data.
            params[0].obj = obj;
            return params[0];
        }

        @Override
        protected void onPostExecute(Object obj) {
            MLHttpRequestMessage ret = (MLHttpRequestMessage) obj;
            if (ret == null || ret.obj == null) {
                MLDialogUtils.dismissProgressDialog();
                MLToastUtils.showMessageError(ret.mContext, R.string.loading_data_failed);
                return;
            }

            if (ret.obj instanceof MLHttpError) {
                MLHttpError error = (MLHttpError) ret.obj;
                // An error whose text equals SUCCESS ends the request quietly: the dialog closes
                // and no callback or toast runs.
                if (MLStrUtil.compare(error.errorMessage, "SUCCESS")) {
                    MLDialogUtils.dismissProgressDialog();
                    return;
                    // fail
                } else if (ret.getHttpResultError() == null) {// 直接提示错误信息
                    MLToastUtils.showMessage(ret.mContext, error.errorMessage);
                } else {// 用户自行处理
                    ret.getHttpResultError().error(ret.getHttpType(), ret.obj);
                }
                MLDialogUtils.dismissProgressDialog();
            } else {// 成功
                Message message = new Message();
                message.obj = ret;
                mHandler.sendMessage(message);
            }
        }

    }

}
