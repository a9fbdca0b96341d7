/*
 * Posts WeChat payment requests for shop orders. The reply must have "state" 1 and "res.code"
 * 40000, otherwise the message from the server is thrown as MLHttpException. With no data the code
 * is returned, and a list request yields parsed items. Otherwise the "orderId" is cached and a
 * PayReq is filled from the "weixin" JSON inside the data.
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
 * 商城微信的服务类
 * */
public class MLWeiXinShopService extends BaseHttpService implements
		IWebService {
	public static MLWeiXinShopService INSTANCE;

	public static MLWeiXinShopService getInstance() {
		if (INSTANCE == null)
			INSTANCE = new MLWeiXinShopService();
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
		
		// Raw body from the base post; exceptions raised there propagate before any envelope
		// parsing.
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
				// The caller receives the Integer 40000 instead of a parsed object when the server
				// sends no data.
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
					// Cached before the payment fields are read, so a failure below still leaves
					// this order id stored.
					MLAppDiskCache.setWeiXinShop(json1.getString("orderId"));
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
						// The static APP.out_trade_no is overwritten with each shop payment, so
						// only the most recent trade number is held.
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
			// Any exception in the try, including the MLHttpExceptions above, is rethrown as a new
			// MLHttpException carrying just its message.
			throw new MLHttpException(e.getMessage());
		}
	}

}
