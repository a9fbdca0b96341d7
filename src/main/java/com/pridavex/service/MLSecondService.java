package com.pridavex.service;

import cn.bc.base.BaseHttpService;
import cn.bc.http.IWebService;
import cn.bc.http.MLHttpRequestMessage;
import cn.ml.base.exception.MLHttpException;
import cn.ml.base.exception.MLParserException;

import java.util.List;

/**
 * Lazily created singleton HTTP service. For ADDSECONDCAR, httpPost uploads attached images before
 * the request and stores the returned list as a parameter; other types go straight to
 * getCommentResponse.
 */
public class MLSecondService extends BaseHttpService implements IWebService {

	public static MLSecondService INSTANCE;

	/**
	 * Creates the instance on first call and returns that same object afterwards.
	 */
	public static MLSecondService getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MLSecondService();
		}
		return INSTANCE;
	}

	@Override
	public Object httpPost(MLHttpRequestMessage httpMessage) throws MLParserException, MLHttpException {
		Object result;
		// 根据HTTP请求类型, 分成各个不同的类型和解析方式
		switch (httpMessage.getHttpType()) {
		case ADDSECONDCAR:
			// 上传图片
			List<String> mDataImage = (List<String>) httpMessage.getOtherParmas("COMMENT_IMAGE");
			// Without COMMENT_IMAGE nothing is uploaded and no images key is added; otherwise the
			// list postAttach returns is stored under images before the response call.
			if (mDataImage != null) {
				List<String> imageIdList = this.postAttach(cn.bc.http.APIConstants.API_UPLOAD_IMAGE, mDataImage);
				httpMessage.getStringParams().put("images", imageIdList);
			}
			result = this.getCommentResponse(httpMessage);
			break;
		default:
			result = this.getCommentResponse(httpMessage);
			break;
		}
		return result;
	}
}
