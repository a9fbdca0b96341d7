/*
 * A singleton HTTP service. For USERINFO it first uploads any images under "COMMENT_IMAGE"; every
 * request type is then posted through getCommentResponse.
 */
package com.pridavex.service;

import cn.bc.base.BaseHttpService;
import cn.bc.http.IWebService;
import cn.bc.http.MLHttpRequestMessage;
import cn.ml.base.exception.MLHttpException;
import cn.ml.base.exception.MLParserException;

import java.util.List;

public class MLUserService extends BaseHttpService implements IWebService {
	public static MLUserService INSTANCE;

	public static MLUserService getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MLUserService();
		}
		return INSTANCE;
	}

	@Override
	public Object httpPost(MLHttpRequestMessage httpMessage) throws MLParserException, MLHttpException {
		switch (httpMessage.getHttpType()) {
		case USERINFO:
			List<String> mDataImage = (List<String>) httpMessage.getOtherParmas("COMMENT_IMAGE");
			if (mDataImage != null) {
				List<String> imageId = postAttach(cn.bc.http.APIConstants.API_UPLOAD_IMAGE, mDataImage);
				// The ids returned by the upload go into the string params as "headPic", so the
				// upload must finish before the user info is posted.
				httpMessage.getStringParams().put("headPic", imageId);
			}

			return getCommentResponse(httpMessage);

		default:
			return getCommentResponse(httpMessage);
		}
	}
}
