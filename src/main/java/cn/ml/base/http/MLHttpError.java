/*
 * Plain holder for the message reported with a failed request.
 */
package cn.ml.base.http;

/**
 * 请求失败时返回给界面的错误信息
 */
public class MLHttpError {
    public String errorMessage;
}
