/*
 * Lazily created singleton HTTP service whose httpPost forwards every request type directly to
 * getCommentResponse and returns its result.
 */
package com.pridavex.service;

import cn.bc.base.BaseHttpService;
import cn.bc.http.IWebService;
import cn.bc.http.MLHttpRequestMessage;
import cn.ml.base.exception.MLHttpException;
import cn.ml.base.exception.MLParserException;

public class MLMeService extends BaseHttpService implements IWebService {

	public static MLMeService INSTANCE;

	/**
	 * First call creates the instance; later calls return the same one.
	 */
	public static MLMeService getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MLMeService();
		}
		return INSTANCE;
	}

	@Override
	public Object httpPost(MLHttpRequestMessage httpMessage) throws MLParserException, MLHttpException {
		Object result;
		// 根据HTTP请求类型, 分成各个不同的类型和解析方式
		switch (httpMessage.getHttpType()) {

		// The only branch, so no request gets special handling.
		default:
			result = this.getCommentResponse(httpMessage);
			break;
		}
		return result;
	}
}
