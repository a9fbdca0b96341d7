/*
 * Per-service request hook that returns the parsed result or throws a parse or network exception.
 */
package cn.bc.http;

import cn.ml.base.exception.MLHttpException;
import cn.ml.base.exception.MLParserException;

/**
 * 各业务的请求服务
 */
public interface IWebService {
	Object httpPost(MLHttpRequestMessage httpMessage) throws MLParserException, MLHttpException;
}
