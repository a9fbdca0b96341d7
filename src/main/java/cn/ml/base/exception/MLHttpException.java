/*
 * Checked exception with only a message, declared by IWebService.httpPost.
 */
package cn.ml.base.exception;

/**
 * 网络请求异常
 */
public class MLHttpException extends Exception {

    public MLHttpException(String message) {
        super(message);
    }
}
