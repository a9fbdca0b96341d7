/*
 * Lazily created singleton HTTP service. Before two request types, httpPost uploads an image list
 * in one postAttach call and assigns the returned entries to fixed parameter keys by position;
 * every other type goes straight to getCommentResponse.
 */
package com.pridavex.service;

import cn.bc.base.BaseHttpService;
import cn.bc.http.IWebService;
import cn.bc.http.MLHttpRequestMessage;
import cn.ml.base.exception.MLHttpException;
import cn.ml.base.exception.MLParserException;

import java.util.List;

public class MLBizSaleService extends BaseHttpService implements IWebService {

	public static MLBizSaleService INSTANCE;

	/**
	 * Creates the shared instance on first use and returns it thereafter.
	 */
	public static MLBizSaleService getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MLBizSaleService();
		}
		return INSTANCE;
	}

	@Override
	public Object httpPost(MLHttpRequestMessage httpMessage) throws MLParserException, MLHttpException {
		Object result;
		// 根据HTTP请求类型, 分成各个不同的类型和解析方式
		switch (httpMessage.getHttpType()) {
		case SAVE_INSURANCE_ORDER:
			// 上传图片
			List<String> mDataImage = (List<String>) httpMessage.getOtherParmas("COMMENT_SHENFENZHENG");
			// Entries are assigned by index, not by name, so the order in which the caller adds
			// images decides which key each upload fills.
			if (mDataImage != null) {
				List<String> imageIdList = this.postAttach(cn.bc.http.APIConstants.API_UPLOAD_IMAGE, mDataImage);
				int size = imageIdList.size();
				// With exactly two entries, index 0 and 1 fill the driverLicense pair and both
				// idCard keys are sent as empty strings.
				if (size == 2) {
					httpMessage.getStringParams().put("driverLicense", imageIdList.get(0));// 行驶本a
					httpMessage.getStringParams().put("driverLicenseCopy", imageIdList.get(1));// 行驶本b
					httpMessage.getStringParams().put("idCard", "");// 身份证正面
					httpMessage.getStringParams().put("idCardBack", "");// 身份证反面

				} else {
					httpMessage.getStringParams().put("driverLicense", imageIdList.get(0));// 行驶本a
					httpMessage.getStringParams().put("driverLicenseCopy", imageIdList.get(1));// 行驶本b
					httpMessage.getStringParams().put("idCard", imageIdList.get(2));// 身份证正面
					httpMessage.getStringParams().put("idCardBack", imageIdList.get(3));// 身份证反面
				}

			}
			result = this.getCommentResponse(httpMessage);
			break;
		case UPDATE_INQUIRY_RECORD_IDCARD:
			// 上传图片
			List<String> mDataImage1 = (List<String>) httpMessage.getOtherParmas("COMMENT_SHENFENZHENG_TWO");
			// Index 0 becomes idCard and index 1 idCardBack, so this list needs at least two
			// entries; no size check is made.
			if (mDataImage1 != null) {
				List<String> imageIdList = this.postAttach(cn.bc.http.APIConstants.API_UPLOAD_IMAGE, mDataImage1);
				httpMessage.getStringParams().put("idCard", imageIdList.get(0));// 身份证a
				httpMessage.getStringParams().put("idCardBack", imageIdList.get(1));// 身份证b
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
