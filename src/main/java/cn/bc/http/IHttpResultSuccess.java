/*
 * Called with the request type and the parsed result of a successful request.
 */
package cn.bc.http;

/**
 * 请求成功回调
 */
public interface IHttpResultSuccess {
	void success(MLHttpType.RequestType type, Object obj);
}
