package com.pridavex.service;

import cn.bc.base.BaseHttpService;
import cn.bc.http.IWebService;
import cn.bc.http.MLHttpRequestMessage;
import cn.ml.base.exception.MLHttpException;
import cn.ml.base.exception.MLParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton HTTP service. For INTERACT_ADD, httpPost uploads attached images, a
 * video and its cover image, each storing the list postAttach returns as a request parameter,
 * before getCommentResponse runs; other types skip the uploads.
 */
public class MLInteractService extends BaseHttpService implements IWebService {

	public static MLInteractService INSTANCE;

	/**
	 * Creates the shared instance on first use and returns it afterwards.
	 */
	public static MLInteractService getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MLInteractService();
		}
		return INSTANCE;
	}

	@Override
	public Object httpPost(MLHttpRequestMessage httpMessage) throws MLParserException, MLHttpException {
		Object result;
		// 根据HTTP请求类型, 分成各个不同的类型和解析方式
		switch (httpMessage.getHttpType()) {
		case INTERACT_ADD:
			// 上传图片
			List<String> mDataImage = (List<String>) httpMessage.getOtherParmas("COMMENT_IMAGE");
			String mDataVoideString = (String) httpMessage.getOtherParmas("COMMENT_VIDEOES");
			String mDataVoideImageString = (String) httpMessage.getOtherParmas("COMMENT_VIDEOES_IMAGE");			
			
			// Images are uploaded independently of the video, so a request may carry images, a
			// video, both or neither.
			if (mDataImage != null) {
				List<String> imageIdList = this.postAttach(cn.bc.http.APIConstants.API_UPLOAD_IMAGE, mDataImage);
				httpMessage.getStringParams().put("images", imageIdList);
			}
			
			// postAttach takes a list, so the single video path is wrapped in a one-element list
			// and sent with the video upload constant.
			if (mDataVoideString != null) {
				List<String> data = new ArrayList<String>();
				data.add(mDataVoideString);
				List<String> videIdList = this.postAttach(cn.bc.http.APIConstants.API_UPLOAD_VIDEO, data);
				httpMessage.getStringParams().put("videoes", videIdList);
				// Emptying the reused list makes the next upload carry only the cover image, not
				// the video path as well.
				data.clear();

				// The cover image is uploaded only when a video was given, and its result becomes
				// videoPic.
				data.add(mDataVoideImageString);
				List<String> imageIdList = this.postAttach(cn.bc.http.APIConstants.API_UPLOAD_IMAGE, data);
				httpMessage.getStringParams().put("videoPic", imageIdList);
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
