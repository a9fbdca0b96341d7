/*
 * Posts WeChat payment requests for ordinary orders and unwraps the server envelope. "state" must
 * be 1 and "res.code" must be 40000, or the server's message becomes an MLHttpException. A null
 * "res.data" returns the code, a list request returns parsed items, and a single object returns a
 * PayReq built from its "weixin" block.
 */
package com.pridavex.service;

import cn.bc.base.APP;
import cn.bc.base.BaseHttpService;
import cn.bc.http.IWebService;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.http.ZMParserResponse;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.exception.MLHttpException;
import cn.ml.base.exception.MLParserException;

import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * 微信的服务类
 * */
public class MLWeiXinService extends BaseHttpService implements
		IWebService {
	public static MLWeiXinService INSTANCE;

	public static MLWeiXinService getInstance() {
		if (INSTANCE == null)
			INSTANCE = new MLWeiXinService();
		return INSTANCE;
	}

	@Override
	public Object httpPost(MLHttpRequestMessage httpMessage)
			throws MLParserException, MLHttpException {
		switch (httpMessage.getHttpType()) {
		default:
			return getCommentResponse(httpMessage);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> Object getCommentResponse(MLHttpRequestMessage httpMessage)
			throws MLParserException, MLHttpException {
		
		// Raw response body; post can throw the declared exceptions itself, before the envelope is
		// checked.
		String ret = this.post(httpMessage, httpMessage.getClsResult());
		try {
			JSONObject jb = new JSONObject(ret);
			if (jb.getInt("state") != 1) {
				throw new MLHttpException(jb.getString("msg"));
			}
			int ret_state = jb.getJSONObject("res").getInt("code");
			if (ret_state != 40000) {
				throw new MLHttpException(jb.getJSONObject("res").getString(
						"msg"));
			}
			if (jb.getJSONObject("res").isNull("data")) {
				// Returns the Integer 40000 rather than a model, so callers must accept a
				// non-model result.
				return ret_state;
			} else {
				if (httpMessage.isResList()) {
					String ret_data = jb.getJSONObject("res").getJSONArray(
							"data").toString();
					return (T) ZMParserResponse.parserListResponse(
							MLHttpType.ResponseType.JSON, ret_data, httpMessage.getClsResult());
				} else {
					String ret_data = jb.getJSONObject("res").getString("data");
					JSONObject json1 = new JSONObject(ret_data);
					// The record number is saved before the PayReq is built, so it stays cached
					// even if a later field is missing and the call fails.
					MLAppDiskCache.setWeiXin(json1.getString("recordNumber"));
					String str = json1.getString("weixin");
					JSONObject json = new JSONObject(str);
					if (json != null){
						PayReq req = new PayReq(); 
						req.appId = json.getString("appid");
						req.partnerId = json.getString("partnerid");
						req.prepayId = json.getString("prepayid");
						req.nonceStr = json.getString("noncestr");
						req.timeStamp = json.getString("timestamp"); 
						req.packageValue = json.getString("package");
						req.sign = json.getString("sign");
						req.extData	= "app data";
						// The trade number is kept in a static field on APP for later payment
						// handling, overwriting any earlier order's value.
						APP.out_trade_no = json.getString("out_trade_no");
						return (T) req;
					}else{
						return (T) ZMParserResponse.parserResponse(
								MLHttpType.ResponseType.JSON, ret_data,
								httpMessage.getClsResult());	
					}
				}
			}
		} catch (Exception e) {
			// Every JSON or cast error is rewrapped here with only its message kept, and so are
			// the MLHttpExceptions thrown above.
			throw new MLHttpException(e.getMessage());
		}
	}

}
